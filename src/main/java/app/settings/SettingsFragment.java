/*
 * Drives a settings screen as the view half of a presenter pair: onCreateView inflates the
 * binding, creates a SettingsPresenter with this fragment as its view, and fills in the last-login
 * text and app version. On every onResume the presenter is re-initialized and pushes state back
 * through the SettingsView callbacks, which set visibility, switch states and list rows and attach
 * the click listeners. Clicks either start another activity directly or go back to the presenter.
 * The binding and presenter fields are shared by every method, so no callback may run before
 * onCreateView. Logout and account deletion each pass through confirmation dialogs first.
 */
package app.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.UniversalLink;
import com.valtevel.woworker.ui.favourites.FavouritesActivity;
import com.valtevel.woworker.ui.login.login.LoginActivity;
import com.valtevel.woworker.ui.multimedia.MultimediaActivity;
import com.valtevel.woworker.ui.settings.SettingsActivity;
import com.valtevel.woworker.ui.settings.block_user.BlockUserActivity;
import com.valtevel.woworker.ui.settings.content_home.ContentHomeActivity;
import com.valtevel.woworker.ui.settings.legal.SettingsLegalActivity;
import com.valtevel.woworker.ui.settings.security.change_pin.ChangePinActivity;
import com.valtevel.woworker.ui.settings_notifications.SettingsNotificationsActivity;
import com.valtevel.woworker.utils.AppUtils;

import app.activities.BaseActivity;
import app.activities.BaseFragment;

import strings.StringDecoder;

import databinding.ItemDialogBinding;
import databinding.SettingsBinding;

import java.util.ArrayList;

import api.parser.DateUtils;
import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlUtils;

import app.alerts2.DialogUtils;

import com.androidquery.AQuery;

import app.model3.UserSession;

public class SettingsFragment extends BaseFragment implements SettingsView {

    /**
     * Assigned in onCreateView; every view callback dereferences it, so a presenter call arriving
     * before the view exists would throw a NullPointerException.
     */
    private SettingsBinding binding;
    /**
     * Created in onCreateView with this fragment passed as its view; user input goes to it and it
     * answers through the SettingsView methods below.
     */
    private SettingsListener presenter;

    /**
     * Checked-change handler for the push switch, attached by setChatState. It tints the switch in
     * the primary colour when checked and grey otherwise, then passes the new state to the
     * presenter.
     */
    private void onPushToggled(CompoundButton buttonView, boolean switchVisibleZoom) {
        if (switchVisibleZoom) {
            AppUtils.tintSwitch(binding.pushSwitch, AppUtils.primaryColor);
        } else {
            AppUtils.tintSwitch(binding.pushSwitch, Color.GRAY);
        }
        presenter.onInteractiveChanged(switchVisibleZoom);
    }

    /**
     * Checked-change handler for the email switch, attached by setNotificationState. It tints the
     * switch the same way as the push switch, then reports the new state through
     * onNotificationsChanged.
     */
    private void onEmailToggled(CompoundButton buttonView, boolean switchVisibleZoom) {
        if (switchVisibleZoom) {
            AppUtils.tintSwitch(binding.emailSwitch, AppUtils.primaryColor);
        } else {
            AppUtils.tintSwitch(binding.emailSwitch, Color.GRAY);
        }
        presenter.onNotificationsChanged(switchVisibleZoom);
    }

    /**
     * With no session from the presenter the last-login view is left as inflated. A session
     * without a last-login date hides the view; otherwise the view shows a constant template
     * filled with a translated label and the formatted date.
     */
    private void showUserInfo() {
        UserSession userSession = presenter.getUserData();
        if (userSession != null) {
            if (userSession.getLastLoginDate() == null) {
                binding.lastLoginText.setVisibility(View.GONE);
            } else {
                // Argument order matters: the template receives the translated label first and the
                // formatted date second.
                String text = String.format(StringDecoder.decode(-235034954370493L),
                        StringUtils.translate(StringDecoder.decode(-235060724174269L)),
                        DateUtils.formatDate(userSession.getLastLoginDate(), StringDecoder.decode(-235129443651005L)));
                binding.lastLoginText.setText(text);
            }
        }
    }

    /**
     * Opens the login screen with a boolean flag extra set to true. The result comes back to
     * onLoginResult through launchForResult rather than through startActivity.
     */
    private void openLogin() {
        Intent mIntent = new Intent(getActivity(), LoginActivity.class);
        mIntent.putExtra(StringDecoder.decode(-488498154376637L), true);
        launchForResult(mIntent, result -> onLoginResult(result));
    }

    private void openBlockUsers() {
        Intent i = new Intent(getActivity(), BlockUserActivity.class);
        startActivity(i);
    }

    private void openContentHome() {
        Intent mIntent = new Intent(getActivity(), ContentHomeActivity.class);
        mIntent.putExtra(StringDecoder.decode(-235417206459837L), true);
        startActivity(mIntent);
    }

    private void openFavourites() {
        Intent mIntent = new Intent(getActivity(), FavouritesActivity.class);
        startActivity(mIntent);
    }

    /**
     * The redirection happens only when the presenter has user data; without it a tap on the
     * button does nothing.
     */
    private void openUniversalLink() {
        if (presenter.getUserData() != null) {
            UniversalLink universalLink = new UniversalLink(StringDecoder.decode(-235808048483773L),
                    StringDecoder.decode(-235812343451069L));
            universalLink.redirection(getActivity());
        }
    }

    private void openChangePin() {
        Intent mIntent = new Intent(getActivity(), ChangePinActivity.class);
        startActivity(mIntent);
    }

    private void openLegal() {
        Intent mIntent = new Intent(getActivity(), SettingsLegalActivity.class);
        startActivity(mIntent);
    }

    /**
     * The index tells the multimedia screen which section to open: the photos button passes 1 and
     * the gallery button passes 2.
     */
    private void openMultimedia(int index) {
        Intent mIntent = new Intent(getActivity(), MultimediaActivity.class);
        mIntent.putExtra(StringDecoder.decode(-353460087623101L), true);
        mIntent.putExtra(StringDecoder.decode(-235554645413309L), index);
        startActivity(mIntent);
    }

    /**
     * The boolean extra is true when the push-notifications button opens this screen and false
     * when the mail-notifications button does.
     */
    private void openNotificationSettings(boolean type) {
        Intent mIntent = new Intent(getActivity(), SettingsNotificationsActivity.class);
        mIntent.putExtra(StringDecoder.decode(-321307962445245L), true);
        mIntent.putExtra(StringDecoder.decode(-321376681921981L), type);
        startActivity(mIntent);
    }

    /**
     * Does nothing while the fragment has no context. The intent's data URI is a constant prefix
     * followed by the app's own package name.
     */
    private void openAppSettings() {
        if (getContext() != null) {
            Intent intent = new Intent();
            String packageName = StringDecoder.decode(-237126603443645L);
            packageName += getContext().getPackageName();
            // The settings action differs from API level 31 on
            if (Build.VERSION.SDK_INT >= 31) {
                intent.setAction(StringDecoder.decode(-237165258149309L));
            } else {
                intent.setAction(StringDecoder.decode(-237362826644925L));
            }
            intent.setData(Uri.parse(packageName));
            startActivity(intent);
        }
    }

    /**
     * Below API 23 (M) no intent is sent, so the permission button does nothing on those devices.
     */
    private void openPermissionSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(StringDecoder.decode(-235576120249789L));
            startActivity(intent);
        }
    }

    // Reloads every translated label after the language has changed
    private void resetViews(String language) {
        binding.languageHeader.reloadText();
        binding.languageButton.setText(language);
        binding.securityHeader.reloadText();
        binding.securityButton.reloadText();
        binding.notificationsHeader.reloadText();
        binding.mailNotificationsButton.reloadText();
        binding.contentHeader.reloadText();
        binding.contentHomeButton.reloadText();
        binding.photosButton.reloadText();
        binding.galleryButton.reloadText();
        binding.legalHeader.reloadText();
        binding.legalButton.reloadText();
        binding.accountHeader.reloadText();
        binding.loginButton.reloadText();
        binding.pushSwitch.reloadLabel();
        binding.emailSwitch.reloadLabel();
        binding.deleteAccountButton.reloadText();
        binding.changePinButton.reloadText();
        binding.optionsLabel.reloadText();
        binding.universalLinkButton.reloadText();
        // The app name is inserted into the translated permission template, so the description has
        // to be rebuilt here rather than just reloaded.
        String version = getString(R.string.app_name);
        binding.permissionDescription.setText(AppUtils.formatText(
                StringUtils.translate(StringDecoder.decode(-235185278225853L)), version));
        binding.securityInfoText.reloadText();
        binding.infoLabel.reloadText();
        binding.blockUsersButton.reloadText();
        binding.pushNotificationsButton.reloadText();
        binding.favouritesButton.reloadText();
        binding.footerLabel.reloadText();
        // After the labels, the presenter runs permission and sort-option setup again. The host is
        // then cast to SettingsActivity, which throws ClassCastException under any other host
        // activity.
        presenter.requestPermissions();
        presenter.refreshSortOptions();
        if (getActivity() != null) {
            ((SettingsActivity) getActivity()).onLanguageChanged();
        }
    }

    /**
     * Only RESULT_OK is handled: the host activity's result is set to 7000 and the host finishes.
     * Any other result code leaves this screen open.
     */
    private void onLoginResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (getActivity() != null) {
                getActivity().setResult(7000);
                getActivity().finish();
            }
        }
    }

    /**
     * First logout step. The message is two translated strings joined by a constant separator, and
     * the confirming button goes on to onConfirmLogout, which opens the second dialog.
     */
    private void showLogoutDialog() {
        String mess = StringUtils.translate(StringDecoder.decode(-235979847175613L))
                + StringDecoder.decode(-236125876063677L)
                + StringUtils.translate(StringDecoder.decode(-236134465998269L));
        DialogUtils.showConfirmDialog(
                (BaseActivity) getActivity(),
                StringUtils.translate(StringDecoder.decode(-236271904951741L)),
                mess,
                StringUtils.translate(StringDecoder.decode(-236362099264957L)),
                StringUtils.translate(StringDecoder.decode(-236392164036029L)),
                (dialog, which) -> onConfirmLogout(dialog, which));
    }

    private void showAppVersion() {
        if (getContext() != null) {
            binding.versionText.setText(DeviceInfo.getAppVersion(getContext()));
        }
    }

    /**
     * Runs on every resume. It replaces the up indicator with the back icon tinted white using
     * SRC_ATOP, and returns without changes when the fragment is detached, the host has no action
     * bar or the drawable cannot be loaded.
     */
    private void setupToolbar() {
        if (getActivity() != null) {
            ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
                if (icon != null) {
                    icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    actionBar.setHomeAsUpIndicator(icon);
                }
            }
        }
    }

    /**
     * Paints all six section headers in the app's primary colour.
     */
    @Override
    public void clearViews() {
        binding.notificationsHeader.setTextColor(AppUtils.primaryColor);
        binding.legalHeader.setTextColor(AppUtils.primaryColor);
        binding.languageHeader.setTextColor(AppUtils.primaryColor);
        binding.securityHeader.setTextColor(AppUtils.primaryColor);
        binding.accountHeader.setTextColor(AppUtils.primaryColor);
        binding.contentHeader.setTextColor(AppUtils.primaryColor);
    }

    /**
     * The visibility follows the flag, but the click listener is attached in both cases, so a
     * hidden button keeps working if it is shown later.
     */
    @Override
    public void setInteractiveButtonVisible(boolean visible) {
        if (visible) {
            binding.photosButton.setVisibility(View.VISIBLE);
        } else {
            binding.photosButton.setVisibility(View.GONE);
        }

        binding.photosButton.setOnClickListener(this::onPhotosClick);
    }

    /**
     * Despite the method's name, this shows the legal section and wires its button to the legal
     * screen.
     */
    @Override
    public void hideChatBanner() {
        binding.legalContainer.setVisibility(View.VISIBLE);
        binding.legalButton.setOnClickListener(this::onLegalClick);
    }

    /**
     * While visible, the switch's checked state and tint follow `on`. The listener is attached
     * only after the state has been applied, and it is attached even when the container is hidden.
     */
    @Override
    public void setNotificationState(boolean visible, boolean on) {
        if (visible) {
            binding.emailContainer.setVisibility(View.VISIBLE);
            if (on) {
                binding.emailSwitch.setCheckedState(true, false);
                AppUtils.tintSwitch(binding.emailSwitch, AppUtils.primaryColor);
            } else {
                binding.emailSwitch.setCheckedState(false, false);
                AppUtils.tintSwitch(binding.emailSwitch, Color.GRAY);
            }
        } else {
            binding.emailContainer.setVisibility(View.GONE);
        }
        binding.emailSwitch.setOnCheckedChangeListener(this::onEmailToggled);
    }

    @Override
    public void setMenuVisible(boolean visible) {
        if (visible) {
            binding.blockUsersContainer.setVisibility(View.VISIBLE);
        } else {
            binding.blockUsersContainer.setVisibility(View.GONE);
        }
        binding.blockUsersButton.setOnClickListener(this::onBlockUsersClick);
    }

    /**
     * permissionButton follows `visible`, while the icon and description both follow `show`. The
     * value text is written only when `show` is true, and the button's listener is attached in
     * every case.
     */
    @Override
    public void setBatteryOptimizationState(boolean visible, boolean show, boolean warning, String value) {
        if (visible) {
            binding.permissionButton.setVisibility(View.VISIBLE);
            if (show) {
                binding.permissionIcon.setVisibility(View.VISIBLE);
            } else {
                binding.permissionIcon.setVisibility(View.GONE);
            }

            if (show) {
                binding.permissionDescription.setVisibility(View.VISIBLE);
                binding.permissionDescription.setText(value);
            } else {
                binding.permissionDescription.setVisibility(View.GONE);
            }

        } else {
            binding.permissionButton.setVisibility(View.GONE);
        }

        binding.permissionButton.setOnClickListener(this::onPermissionClick);
    }

    /**
     * The parameter is used as the language label when resetViews redraws the screen, and the host
     * activity's result code becomes 112.
     */
    @Override
    public void showMessage(String themeColor) {
        resetViews(themeColor);
        if (getActivity() != null) {
            getActivity().setResult(112);
        }
    }

    /**
     * While visible, on=true leaves the push switch unchecked and grey, and on=false checks it and
     * tints it in the primary colour. The listener is attached last in every case.
     */
    @Override
    public void setChatState(boolean visible, boolean on) {
        if (visible) {
            binding.pushSwitch.setVisibility(View.VISIBLE);
            if (on) {
                binding.pushSwitch.setCheckedState(false, false);
                AppUtils.tintSwitch(binding.pushSwitch, Color.GRAY);
            } else {
                binding.pushSwitch.setCheckedState(true, false);
                AppUtils.tintSwitch(binding.pushSwitch, AppUtils.primaryColor);
            }
        } else {
            binding.pushSwitch.setVisibility(View.GONE);
        }
        binding.pushSwitch.setOnCheckedChangeListener(this::onPushToggled);
    }

    /**
     * orderCode is used as a position in itemsOrder, so it must lie within 0 to size-1. Nothing
     * happens while the fragment is detached.
     */
    @Override
    public void setSortOptions(int orderCode, ArrayList<String> itemsOrder) {
        if (getActivity() != null) {
            binding.sortSpinner.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, itemsOrder));
            AppUtils.styleSpinner(binding.sortSpinner);
            binding.sortSpinner.setSelection(orderCode);
            binding.sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                    // pos indexes itemsOrder; e.g. picking the second entry sends 1 to the
                    // presenter.
                    presenter.onSortOptionChanged(pos);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    @Override
    public void setLanguageButton(String language, View.OnClickListener listener) {
        binding.languageButton.setText(language);
        binding.languageButton.setOnClickListener(listener);
    }

    /**
     * The value is shown through the base fragment's progress indicator, not a toast;
     * finishLoading dismisses it.
     */
    @Override
    public void showToast(String value) {
        setProgressMessage(value);
        showProgress();
    }

    @Override
    public void showDialog(String title, String message) {
        DialogUtils.showMessageDialog((BaseActivity) getActivity(), title, message);
    }

    @Override
    public void setSupportVisible(boolean visible) {
        if (visible) {
            binding.universalLinkButton.setVisibility(View.VISIBLE);
        } else {
            binding.universalLinkButton.setVisibility(View.GONE);
        }
        binding.universalLinkButton.setOnClickListener(this::onUniversalLinkClick);
    }

    /**
     * Inflates one row per call and appends it to chatUsersContainer. The title comes from the
     * second parameter. When the third flag is true, tapping the row selects that session and the
     * delete button opens a confirmation; when false, the row has no click handler and the delete
     * button is hidden. Nothing is added while the fragment is detached.
     */
    @Override
    public void addChatUser(String message, String backgroundColor, boolean accentColor, UserSession token) {
        if (getActivity() != null) {
            ItemDialogBinding itemDialogBinding = ItemDialogBinding.inflate(getActivity().getLayoutInflater());
            itemDialogBinding.detailText.setVisibility(View.GONE);
            itemDialogBinding.selectionIcon.setVisibility(View.GONE);
            itemDialogBinding.subtitleText.setVisibility(View.GONE);
            itemDialogBinding.badgeView.setVisibility(View.GONE);
            itemDialogBinding.titleText.setText(backgroundColor);
            itemDialogBinding.getRoot().setBackground(null);

            if (accentColor) {
                itemDialogBinding.getRoot().setOnClickListener(view -> onItemClick(token, view));
                itemDialogBinding.deleteButton.setOnClickListener(view -> onItemDeleteClick(token, view));
                ((AQuery) badgeView.id(itemDialogBinding.deleteButton)).image(R.drawable.wow_icon_delete);
            } else {
                itemDialogBinding.getRoot().setOnClickListener(null);
                itemDialogBinding.deleteButton.setVisibility(View.GONE);
            }

            ((AQuery) badgeView.id(itemDialogBinding.avatarImage)).image(
                    UrlUtils.buildUrl(token.getImageUrl(), StringDecoder.decode(-235954077371837L)), true, true);
            // Rows build up across calls, so calling this again without clearChatUsers first shows
            // the same session twice.
            binding.chatUsersContainer.addView(itemDialogBinding.getRoot());

        }
    }

    @Override
    public void setInteractiveFlag(boolean visible) {
        if (visible) {
            binding.galleryButton.setVisibility(View.VISIBLE);
        } else {
            binding.galleryButton.setVisibility(View.GONE);
        }
        binding.galleryButton.setOnClickListener(this::onGalleryClick);
    }

    /**
     * The login listener is attached only on the visible branch.
     */
    @Override
    public void setChatListVisible(boolean visible) {
        if (visible) {
            binding.loginContainer.setVisibility(View.VISIBLE);
            binding.loginButton.setOnClickListener(this::onLoginClick);
        } else {
            binding.loginContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles only the button, whereas setMenuVisible toggles the container around it.
     */
    @Override
    public void setProfileVisible(boolean visible) {
        if (visible) {
            binding.blockUsersButton.setVisibility(View.VISIBLE);
        } else {
            binding.blockUsersButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setReadOnly(boolean visible) {
        if (visible) {
            binding.contentHomeButton.setVisibility(View.VISIBLE);
        } else {
            binding.contentHomeButton.setVisibility(View.GONE);
        }

        binding.contentHomeButton.setOnClickListener(this::onContentHomeClick);
    }

    /**
     * The presenter has to exist before showUserInfo runs, because that method reads its user
     * data.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = SettingsBinding.inflate(layoutInflater, viewGroup, false);
        presenter = new SettingsPresenter(this);
        showUserInfo();
        showAppVersion();
        return binding.getRoot();
    }

    /**
     * initialize runs on every resume, so the presenter can call the state callbacks again each
     * time the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.initialize();
        setupToolbar();
    }

    @Override
    public void setAccountActive(boolean visible) {
        if (visible) {
            binding.changePinButton.setVisibility(View.VISIBLE);
        } else {
            binding.changePinButton.setVisibility(View.GONE);
        }
        binding.changePinButton.setOnClickListener(this::onChangePinClick);
    }

    /**
     * Shows the value in the survey_finished colour and makes the text start the logout flow when
     * tapped.
     */
    @Override
    public void setChatSummary(String value) {
        binding.logoutText.setText(value);
        binding.logoutText.setTextColor(getResources().getColor(R.color.survey_finished));
        binding.logoutText.setOnClickListener(this::onLogoutClick);
    }

    /**
     * While visible, the info text is hidden first and shown only for a non-empty value, so null
     * or "" keeps it hidden. Both listeners are attached whatever the visibility.
     */
    @Override
    public void setEmailState(boolean visible, String value) {
        if (visible) {
            binding.securityContainer.setVisibility(View.VISIBLE);
            binding.securityButton.setVisibility(View.VISIBLE);
            binding.securityInfoText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(value)) {
                binding.securityInfoText.setText(value);
                binding.securityInfoText.setVisibility(View.VISIBLE);
            }
        } else {
            binding.securityContainer.setVisibility(View.GONE);
            binding.securityButton.setVisibility(View.GONE);
            binding.securityInfoText.setVisibility(View.GONE);
        }

        binding.securityButton.setOnClickListener(this::onSecurityClick);
        binding.securityInfoText.setOnClickListener(this::onSecurityInfoClick);
    }

    /**
     * Both notification buttons are wired even when their container is hidden.
     */
    @Override
    public void setRefreshEnabled(boolean visible) {
        if (visible) {
            binding.notificationsContainer.setVisibility(View.VISIBLE);
        } else {
            binding.notificationsContainer.setVisibility(View.GONE);
        }
        binding.mailNotificationsButton.setOnClickListener(this::onMailNotificationsClick);
        binding.pushNotificationsButton.setOnClickListener(this::onPushNotificationsClick);
    }

    /**
     * The security button and the info text below both lead to the same presenter call.
     */
    private void onSecurityClick(View view) {
        presenter.openIntent();
    }

    private void onSecurityInfoClick(View view) {
        presenter.openIntent();
    }


    private void onChangePinClick(View view) {
        openChangePin();
    }

    /**
     * Confirming deletion asks the presenter to load its first page.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        presenter.loadFirstPage();
    }

    /**
     * Asks for confirmation before deleting; only the confirming callback reaches the presenter.
     * showChatHelp attaches this handler.
     */
    private void onDeleteAccountClick(View view) {
        DialogUtils.showConfirmDialog(
                (BaseActivity) getActivity(),
                StringUtils.translate(StringDecoder.decode(-237560395140541L)),
                StringUtils.translate(StringDecoder.decode(-237650589453757L)),
                StringUtils.translate(StringDecoder.decode(-237719308930493L)),
                StringUtils.translate(StringDecoder.decode(-237749373701565L)),
                (dialog, which) -> onDeleteConfirmed(dialog, which));
    }

    private void onGalleryClick(View view) {
        openMultimedia(2);
    }

    private void onFavouritesClick(View view) {
        openFavourites();
    }

    private void onUniversalLinkClick(View view) {
        openUniversalLink();
    }

    private void onContentHomeClick(View view) {
        openContentHome();
    }

    private void onLegalClick(View view) {
        openLegal();
    }

    private void onPhotosClick(View view) {
        openMultimedia(1);
    }

    private void onMailNotificationsClick(View view) {
        openNotificationSettings(false);
    }

    private void onPushNotificationsClick(View view) {
        openNotificationSettings(true);
    }

    private void onAppSettingsClick(View view) {
        openAppSettings();
    }

    private void onPermissionClick(View view) {
        openPermissionSettings();
    }

    private void onLogoutClick(View view) {
        showLogoutDialog();
    }

    /**
     * Second logout step, reached only after the first dialog has been confirmed.
     */
    private void onConfirmLogout(DialogInterface dialog, int which) {
        showConfirmDialog();
    }

    /**
     * Chosen in the three-button dialog; this is the only path here that calls presenter.logout.
     */
    private void onLogoutAccepted(DialogInterface dialog, int which) {
        presenter.logout();
    }

    /**
     * The other handled answer of the three-button dialog, which only ends the presenter's
     * loading.
     */
    private void onLogoutCancelled(DialogInterface dialog, int which) {
        presenter.finishLoading();
    }

    private void onLoginClick(View view) {
        openLogin();
    }

    private void onBlockUsersClick(View view) {
        openBlockUsers();
    }

    /**
     * which is the position chosen in the array passed to showLanguageDialog.
     */
    private void onLanguageChosen(DialogInterface dialog, int which) {
        presenter.onLanguageSelected(which);
    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Two listeners serve a dialog with three labels: the first logs out and the second finishes
     * loading.
     */
    private void showConfirmDialog() {
        DialogUtils.showThreeButtonDialog((BaseActivity) getActivity(),
                StringUtils.translate(StringDecoder.decode(-236443703643581L)),
                StringUtils.translate(StringDecoder.decode(-236533897956797L)),
                StringUtils.translate(StringDecoder.decode(-236684221812157L)),
                StringUtils.translate(StringDecoder.decode(-236770121158077L)),
                StringUtils.translate(StringDecoder.decode(-236886085275069L)),
                (dialog, which) -> onLogoutAccepted(dialog, which),
                (dialog, which) -> onLogoutCancelled(dialog, which));
    }

    /**
     * Shows the session's image and a translated message with its full name inserted. Confirming
     * calls onUserSwitched with that session, and cancelling does nothing.
     */
    private void showItemDialog(UserSession userData) {
        DialogUtils.showInfoDialog(
                (BaseActivity) getActivity(),
                StringUtils.translate(StringDecoder.decode(-236916150046141L)),
                AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-236946214817213L)), userData.getFullName()),
                userData.getImageUrl(),
                StringUtils.translate(StringDecoder.decode(-237014934293949L)),
                StringUtils.translate(StringDecoder.decode(-237044999065021L)),
                AppUtils.primaryColor,
                view -> onItemConfirmDelete(userData, view),
                view -> onDialogCancel(view),
                true
        );
    }

    /**
     * Tapping a session row hands that session to the presenter.
     */
    private void onItemClick(UserSession userData, View view) {
        presenter.onUserSelected(userData);
    }

    /**
     * The delete button does not remove the row itself; it opens a confirmation dialog first.
     */
    private void onItemDeleteClick(UserSession userInfo, View v) {
        showItemDialog(userInfo);
    }

    private void onItemConfirmDelete(UserSession userInfo, View v) {
        presenter.onUserSwitched(userInfo);
    }

    private static void onDialogCancel(View view) {
    }

    /**
     * Only wires the delete-account button to its confirmation dialog.
     */
    @Override
    public void showChatHelp() {
        binding.deleteAccountButton.setOnClickListener(this::onDeleteAccountClick);
    }

    @Override
    public void launchIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void requestPermission(String message) {
        binding.permissionText.setText(message);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    /**
     * Removes every row added by addChatUser.
     */
    @Override
    public void clearChatUsers() {
        binding.chatUsersContainer.removeAllViews();
    }

    /**
     * Only wires the app-settings button.
     */
    @Override
    public void refreshPushToken() {
        binding.appSettingsButton.setOnClickListener(this::onAppSettingsClick);
    }

    /**
     * Only wires the favourites button.
     */
    @Override
    public void hideChatProgress() {
        binding.favouritesButton.setOnClickListener(this::onFavouritesClick);
    }


    /**
     * The index of the chosen entry goes to onLanguageChosen.
     */
    @Override
    public void showLanguageDialog(String[] languagesParam) {
        DialogUtils.showListDialog((BaseActivity) getActivity(),
                (dialog, which) -> onLanguageChosen(dialog, which),
                languagesParam);
    }
}
