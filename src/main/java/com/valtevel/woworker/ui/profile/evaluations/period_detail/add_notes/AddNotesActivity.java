/*
 * Screen for writing notes, with one text input and a save action in the toolbar.
 * AddNotesPresenter, created in onCreate from the launching Intent, calls back through
 * AddNotesView to set the title, fill or lock the text, show progress and report results. Leaving
 * with unsaved changes asks whether to save or discard. Leaving without changes, or discarding,
 * lets the presenter select a ticket before the activity finishes.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail.add_notes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import com.valtevel.woworker.beans.LevelTicket;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.StringUtils;

import app.alerts2.DialogUtils;

import app.model3.TicketResponse;

import app.activities.BaseActivity;

import databinding.NoteBinding;

import strings.StringDecoder;

public class AddNotesActivity extends BaseActivity implements AddNotesView {

  private AddNotesPresenterContract presenter;
  private NoteBinding binding;

  private MenuItem saveMenuItem;
  /**
   * Holds the toolbar and status bar color. It stays the app's primary color unless setStatusColor
   * runs before setTitle applies it.
   */
  private int color = AppUtils.primaryColor;

  @Override
  public void showEvaluation(TicketResponse ticket, LevelTicket level) {
    final Intent data = new Intent();
    data.putExtra(StringDecoder.decode(-289976176020925L), ticket);
    data.putExtra(StringDecoder.decode(-290066370334141L), level);
    // This only records the result for the caller under code 152; the caller receives it when the
    // activity finishes.
    this.setResult(152, data);
  }

  @Override
  public void setTitle(String key) {
    // This uses binding, so it can only run after onCreate has inflated the layout.
    this.setSupportActionBar( this.binding.toolbar);
    final ActionBar actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle( Html.fromHtml(StringDecoder.decode(-289658348441021L) +
              AppUtils.formatText( StringUtils.translate(StringDecoder.decode(-289757132688829L)), key) +
              StringDecoder.decode(-289808672296381L)));
      Drawable backIcon = ResourcesCompat.getDrawable(getResources(), com.valtevel.woworker.R.drawable.ic_action_back, null);
      if (backIcon != null) {
        backIcon.setColorFilter(-1,
                PorterDuff.Mode.SRC_ATOP
        );
        actionBar.setHomeAsUpIndicator( backIcon);
      }
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
      // Masking with 16777215 keeps the low 24 bits and drops the alpha byte before formatting;
      // for example, 0x802196F3 becomes 0x2196F3.
      int finalColor = this.color & 16777215;
      String colorHex = String.format(StringDecoder.decode(-289843032034749L), finalColor);
      actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor( colorHex)));

      // The status bar gets the unmasked color, alpha included.
      this.setStatusBarColor( this.color);
    }
  }

  @Override
  public void showToast(String message) {

    // The message is shown in the progress dialog, which finishLoading dismisses.
    this.setProgressMessage( message);
    this.showProgressDialog();
  }

  @Override
  public void clearError() {
    // Locks the notes: the input is greyed out and disabled, and the save item is hidden.
    this.hideKeyboard2();

    this.binding.container.setBackgroundColor(getResources().getColor( com.valtevel.woworker.R.color.Grey_200));
    this.binding.notesInput.setTextColor(getResources().getColor( com.valtevel.woworker.R.color.Grey_500));
    this.binding.notesInput.setEnabled(false);

    // saveMenuItem is assigned only in onPrepareOptionsMenu, so this relies on the menu having
    // been prepared.
    this.saveMenuItem.setVisible(false);
    this.invalidateOptionsMenu();
  }

  @Override
  public void onBackPressed() {
    // Choosing save calls saveNotes and leaves the activity open; only discarding finishes it.
    if (this.presenter.hasChanges()) {
      DialogUtils.showTwoListenerDialog( this,
              StringDecoder.decode(-289868801838525L),
              StringUtils.translate(StringDecoder.decode(-289873096805821L)),
              StringUtils.translate(StringDecoder.decode(-289933226347965L)),
              StringUtils.translate(StringDecoder.decode(-289954701184445L)),
              this::onSaveConfirmed,
              this::onDiscardConfirmed
      );
    } else {
      // The presenter selects its ticket before finishing, the same as after a discard.
      this.presenter.selectTicket();
      this.hideKeyboard2();
      this.finish();
    }
  }

  private void onSaveConfirmed( final DialogInterface dialog, final int which) {
    presenter.saveNotes();
  }

  private void onDiscardConfirmed( final DialogInterface dialog, final int which) {
    this.presenter.selectTicket();
    this.hideKeyboard2();
    this.finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.binding = NoteBinding.inflate(this.getLayoutInflater());
    this.setContentView( this.binding.getRoot());

    // Binding is inflated first because presenter callbacks such as setTitle use it.
    this.presenter = new AddNotesPresenter( this, this.getIntent());

    final Typeface tfRobotoReg = Typeface.createFromAsset(this.getAssets(), StringDecoder.decode(-289520909487549L));
    this.binding.notesInput.setTypeface(tfRobotoReg);
    this.binding.notesInput.setHint(StringUtils.translate( StringDecoder.decode(-289585333996989L)));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(com.valtevel.woworker.R.menu.menu_save, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == com.valtevel.woworker.R.id.save_icon) {
      presenter.saveNotes();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    final boolean isMenuPrepared = super.onPrepareOptionsMenu(menu);

    // This runs each time the menu is prepared, including after invalidateOptionsMenu, so the item
    // reference, its white tint and the presenter's editability check are refreshed every time.
    this.saveMenuItem = menu.findItem(com.valtevel.woworker.R.id.save_icon);
    saveMenuItem.getIcon()
             .setColorFilter( getResources().getColor(com.valtevel.woworker.R.color.colorWhite),
                              PorterDuff.Mode.SRC_ATOP
             );
    this.presenter.checkEditable();
    return isMenuPrepared;
  }

  @Override
  public void errorService(HappyException e) {
    this.handleException( e);
  }

  @Override
  public String getNotes() {
    return this.binding.notesInput.getText().toString();
  }

  @Override
  public void finishLoading() {
    this.dismissProgressDialog();
  }

  @Override
  public Context getContext() {
    // The application context is returned rather than the activity, so it outlives this screen.
    return this.getApplicationContext();
  }

  @Override
  public void setStatusColor(int color) {
    this.color = color;
  }

  @Override
  public void showErrorMessage(String message) {
    // The message replaces the hint, so it shows only while the input is empty.
    this.binding.notesInput.setHint(message);
  }

  @Override
  public void setNotes(String notes) {
    this.binding.notesInput.setText( notes);
  }

}
