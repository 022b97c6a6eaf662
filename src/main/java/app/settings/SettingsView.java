/*
 * Declares what the settings screen must render for the presenter: section visibility and enabled
 * states, the language button and dialog, the saved-users list, sort options, email and battery
 * messages, permission requests and intents. Loading behavior comes from LoadingView.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.mvp.LoadingView;

import app.model3.UserSession;

public interface SettingsView extends LoadingView {

    void showMessage(String message);

    /**
     * The presenter passes available, enabled, visible and message in that order, so the first
     * parameter receives the availability flag.
     */
    void setBatteryOptimizationState(boolean visible, boolean enabled, boolean infoState, String message);

    void setNotificationState(boolean checked, boolean enabled);

    void setChatState(boolean visible, boolean fullyEnabled);

    void setChatSummary(String screenTitle);

    void launchIntent(Intent intent);

    void setChatListVisible(boolean visible);

    void setLanguageButton(String languageLabel, View.OnClickListener languageListener);

    void clearViews();

    void showLanguageDialog(String[] titles);

    /**
     * Receives the combined menu flag from four sections, not only the email state.
     */
    void setMenuVisible(boolean pendingEmailConfirmation);

    void setProfileVisible(boolean visible);

    void showChatHelp();

    void hideChatBanner();

    /**
     * The first argument is the pending flag and the second the time-left text or its default.
     */
    void setEmailState(boolean b, String format);

    void setReadOnly(boolean readOnly);

    void setAccountActive(boolean readOnly);

    /**
     * Receives the stored sort value and three translated labels.
     */
    void setSortOptions(int b, ArrayList<String> sortOptionList);

    void setRefreshEnabled(boolean b);

    void clearChatUsers();

    void addChatUser(String iconUrl, String titleLabel, boolean showArrow, UserSession user);

    void requestPermission(String permissionName);

    void setInteractiveButtonVisible(boolean visible);

    void refreshPushToken();

    void setInteractiveFlag(boolean supported);

    void setSupportVisible(boolean visible);

    void hideChatProgress();
}
