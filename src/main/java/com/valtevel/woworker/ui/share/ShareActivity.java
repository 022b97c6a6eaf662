/*
 * Lets the user pick where shared content goes and then hands that content on. The handleShared
 * methods turn an incoming share intent into a ChatDraft, each replacing shareContent. The
 * DestinationPresenter created in onCreate is asked for the title mode and for back handling. Once
 * a destination is chosen, the draft either goes to the wall screen or returns as result 1001
 * toward the profile or login screen. Both paths clear the same boolean preference and finish;
 * without a draft they only show a message dialog.
 */
package com.valtevel.woworker.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import api.parser.StringUtils;

import app.activities.BaseActivity;

import app.alerts2.DialogUtils;

import app.data.SecurePrefs;

import chat.picker.ChatDraft;
import chat.picker.DestinationAdapter;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Destination;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.ui.login.login.LoginActivity;
import com.valtevel.woworker.ui.profile.ProfileActivity;
import com.valtevel.woworker.ui.settings_notifications.SettingsNotificationsActivity;
import com.valtevel.woworker.ui.wall.wall.WallActivity;
import com.valtevel.woworker.utils.AppUtils;

import strings.StringDecoder;

import databinding.ActivityShareBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareActivity extends BaseActivity implements ShareView {
  private ActivityShareBinding binding;
  private SharePresenter presenter;
  private ChatDraft shareContent;

  /**
   * Needs the presenter, so onCreate must create it first; the title depends on whether the screen
   * was opened directly, and the back icon is tinted with the app's primary color.
   */
  public void setupToolbar() {
    setSupportActionBar(this.binding.toolbar);
    androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      String title = presenter.isDirectOpen() ?
          StringUtils.translate(StringDecoder.decode(-510415372488125L)) :
          StringUtils.translate(StringDecoder.decode(-510531336605117L));
      actionBar.setTitle(title);
      Drawable icon = getResources().getDrawable(R.drawable.ic_action_back);
      icon.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
      actionBar.setHomeAsUpIndicator(icon);
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public void handleSharedMedia(Intent intent) {
    // A shared media URI becomes a single locked attachment; with no URI, shareContent is left as
    // it was.
    Uri mediaUri = intent.getParcelableExtra(StringDecoder.decode(-511175581699517L));
    if (mediaUri != null) {
      this.shareContent = new ChatDraft();
      this.shareContent.addAttachment(mediaUri.toString());
      this.shareContent.setLocked(true);
    }
  }

  @Override
  public void setListAdapter(DestinationAdapter adapter) {
    this.binding.recyclerView.setAdapter(adapter);
  }

  @Override
  public void setStatusBarColor(int resourceId) {
    super.setStatusBarColor(resourceId);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      this.onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    // When the presenter lets back through, the activity closes with result 0; otherwise it stays
    // and the list is shown again in place of the loading view.
    if (this.presenter.onBackPressed()) {
      super.onBackPressed();
      this.setResult(0);
    } else {
      this.showLoading(false);
    }
  }

  @Override
  public void finishLoading() {
    this.dismissProgressDialog();
  }

  @Override
  public void openWallWithDestination(Destination destination) {
    // The draft travels to the wall screen with its destination set, the preference is cleared,
    // and this screen finishes so back does not return to it.
    if (this.shareContent != null) {
      this.shareContent.setDestination(destination);
      Intent intent = new Intent(this, WallActivity.class);
      // FLAG_ACTIVITY_FORWARD_RESULT
      intent.addFlags(33554432);
      intent.putExtra(StringDecoder.decode(-512223553719741L), this.shareContent);
      this.startActivity(intent);
      SecurePrefs.putBooleanPref(this, StringDecoder.decode(-332011020946877L), false);
      this.finish();
    } else {
      DialogUtils.showMessageDialog(this,
          StringUtils.translate(StringDecoder.decode(-512352402738621L)),
          StringUtils.translate(StringDecoder.decode(-512378172542397L)));
    }
  }

  @Override
  public void handleSharedChatMessage(Intent intent) {
    MsgChat message = (MsgChat) intent.getSerializableExtra(StringDecoder.decode(-510612940983741L));
    if (message != null) {
      this.shareContent = new ChatDraft();
      this.shareContent.setMsgChat(message);
    }
  }

  @Override
  public void handleSharedFiles(Intent intent) {
    ArrayList<Uri> fileUris = intent.getParcelableArrayListExtra(StringDecoder.decode(-511295840783805L));
    if (fileUris != null) {
      // Extensions are compared exactly as getExtension returns them; one blocked file stops the
      // whole share with a dialog whose button closes the screen, and no draft is built.
      List<String> blockedExtensions = new ArrayList<>(
          Arrays.asList(StringDecoder.decode(-511416099868093L), StringDecoder.decode(-511433279737277L),
              StringDecoder.decode(-511450459606461L), StringDecoder.decode(-511467639475645L)));
      for (Uri uri : fileUris) {
        if (blockedExtensions.contains(AppUtils.getExtension(uri.getPath()))) {
          DialogUtils.showSingleButtonDialog(this,
              StringUtils.translate(StringDecoder.decode(-511489114312125L)),
              StringUtils.translate(StringDecoder.decode(-511523474050493L)),
              StringUtils.translate(StringDecoder.decode(-511643733134781L)),
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  getActivity().finish();
                }
              });
          return;
        }
      }
      // The dialog does not block, so the draft below is built with every file at once. E.g. with
      // 9 files the draft holds 9; the positive button later clears it and re-adds the first 6,
      // while the negative button closes the screen.
      if (fileUris.size() > 6) {
        String title = StringUtils.translate(StringDecoder.decode(-511673797905853L));
        String message = AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-511708157644221L)), String.valueOf(6));
        String positiveText = StringUtils.translate(StringDecoder.decode(-511772582153661L));
        String negativeText = StringUtils.translate(StringDecoder.decode(-511802646924733L));
        DialogUtils.showTwoListenerDialog(this, title, message, positiveText, negativeText,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // keep only the first six files
                shareContent.clearAttachments();
                // subList(6, size) is a view, so clearing it removes those entries from fileUris
                // itself.
                fileUris.subList(6, fileUris.size()).clear();
                shareContent.addAttachments(fileUris);
              }
            }, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                finish();
              }
            });
      }
      this.shareContent = new ChatDraft();
      this.shareContent.addAttachments(fileUris);
      this.shareContent.setCanAttach(true);
    }
  }

  @Override
  public void handleSharedImage(Intent intent) {
    // Reads the extra through getExtras() rather than a typed getter, and marks the single
    // attachment urgent.
    Uri imageUri = (Uri) intent.getExtras().get(StringDecoder.decode(-511832711695805L));
    if (imageUri != null) {
      this.shareContent = new ChatDraft();
      this.shareContent.addAttachment(imageUri.toString());
      this.shareContent.setUrgent(true);
    }
  }

  /**
   * The message is set before the dialog is shown so it appears with it.
   */
  public void showProgress(String message) {
    this.setProgressMessage(message);
    this.showProgressDialog();
  }

  @Override
  public void handleSharedText(Intent intent) {
    String subject = intent.getStringExtra(StringDecoder.decode(-510806214512061L));
    String body = intent.getStringExtra(StringDecoder.decode(-510930768563645L));
    // The subject falls back to a fixed string when empty. A non-empty body is appended, with a
    // separator only if the subject is non-empty, and a draft is made only if the result is
    // non-empty.
    String fallback = StringDecoder.decode(-511042437713341L);
    if (TextUtils.isEmpty(subject)) {
      subject = fallback;
    }
    if (!TextUtils.isEmpty(body)) {
      if (!TextUtils.isEmpty(subject)) {
        subject = subject + StringDecoder.decode(-511046732680637L);
      }
      subject = subject + body;
    }
    if (!TextUtils.isEmpty(subject)) {
      this.shareContent = new ChatDraft();
      this.shareContent.setCaption(subject);
    }
  }

  @Override
  public void showErrorAndFinish() {
    String title = StringUtils.translate(StringDecoder.decode(-512434007117245L));
    String message = StringUtils.translate(StringDecoder.decode(-512468366855613L));
    String buttonText = StringUtils.translate(StringDecoder.decode(-512558561168829L));
    DialogUtils.showSingleButtonDialog(this, title, message, buttonText,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        });
  }

  @Override
  public void openNotificationSettings(String filterKey) {
    Intent intent = new Intent(this, SettingsNotificationsActivity.class);
    if (this.presenter.isDirectOpen()) {
      // These two keys match the ones NotificationSettingsPresenter reads for its target type and
      // back-button flag, so the settings screen opens on filterKey's area.
      intent.putExtra(StringDecoder.decode(-321307962445245L), true);
    }
    intent.putExtra(StringDecoder.decode(-321273602706877L), filterKey);
    this.startActivity(intent);
    this.finish();
  }

  @Override
  public void setToolbarTitle(String title) {
    getSupportActionBar().setTitle(title);
  }

  @Override
  public void returnToLoginOrProfile(Destination destination) {
    if (this.shareContent != null) {
      this.shareContent.setDestination(destination);
      // 0 returns to the profile, 1 and 2 return to login
      int returnType;
      // Checked in this order: no category gives 2, then an area id equal to "-2" gives 0,
      // anything else 1. Since 1 and 2 are handled alike, only the profile case differs.
      if (destination.getCategory() == null) {
        returnType = 2;
      } else if (destination.getCompanyArea().getId().equals(String.valueOf(-2))) {
        returnType = 0;
      } else {
        returnType = 1;
      }
      if (returnType == 0) {
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra(StringDecoder.decode(-511952970780093L), this.shareContent);
        // Result code 1001 carries the draft back through onActivityResult; only the target class
        // in the intent differs between the two branches.
        this.setResult(1001, intent);
      } else if (returnType == 1 || returnType == 2) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(StringDecoder.decode(-511952970780093L), this.shareContent);
        this.setResult(1001, intent);
      }
      SecurePrefs.putBooleanPref(this, StringDecoder.decode(-332011020946877L), false);
      this.finish();
    } else {
      DialogUtils.showMessageDialog(this,
          StringUtils.translate(StringDecoder.decode(-512141949341117L)),
          StringUtils.translate(StringDecoder.decode(-512167719144893L)));
    }
  }

  @Override
  public void showLoading(boolean isLoading) {
    if (isLoading) {
      // 8 is View.GONE and 0 is View.VISIBLE, so exactly one of the list and the loading view
      // shows.
      this.binding.recyclerView.setVisibility(8);
      this.binding.loadingView.setVisibility(0);
    } else {
      this.binding.recyclerView.setVisibility(0);
      this.binding.loadingView.setVisibility(8);
    }
  }

  @Override
  public void handleSharedSubjectAndText(Intent intent) {
    String title = intent.getStringExtra(StringDecoder.decode(-510647300722109L));
    String link = intent.getStringExtra(StringDecoder.decode(-510758969871805L));
    // A draft is made only when the link is non-empty; the title may still be empty or null.
    if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(link)) {
      this.shareContent = new ChatDraft();
      this.shareContent.setCaption(title);
      this.shareContent.setContent(link);
    }
  }

  @Override
  public void handleSharedUri(Intent intent) {
    Uri uri = intent.getParcelableExtra(StringDecoder.decode(-511055322615229L));
    if (uri != null) {
      this.shareContent = new ChatDraft();
      this.shareContent.addAttachment(uri.toString());
      // A generic shared URI becomes one attachment marked attachable.
      this.shareContent.setCanAttach(true);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.binding = ActivityShareBinding.inflate(this.getLayoutInflater());
    this.setContentView(this.binding.getRoot());
    // Created before setupToolbar, which asks it for isDirectOpen.
    this.presenter = new DestinationPresenter(this, this.getIntent());
    this.setupToolbar();
    this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
    this.binding.recyclerView.addItemDecoration(new DividerItemDecoration(this.binding.recyclerView.getContext(), LinearLayoutManager.VERTICAL));
  }

  @Override
  public Activity getActivity() {
    return this;
  }

  @Override
  public Context getContext() {
    // Returns the application context rather than the activity; dialogs here use this or
    // getActivity instead.
    return this.getApplicationContext();
  }

  /**
   * Shows the text briefly at the bottom of the screen.
   */
  @Override
  public void showToast(String text) {
    android.widget.Toast.makeText(this, text, android.widget.Toast.LENGTH_SHORT).show();
  }
}
