/*
 * Declares the callbacks a settings presenter exposes: model results such as finishLoading,
 * showError and showMessage, user actions from the screen such as language, sort, notification and
 * user selection, and access to the hosting Activity and current session.
 */
package app.settings;

import android.app.Activity;

import app.model3.UserSession;

public interface SettingsListener {

    void showError(String error);

    Activity getActivity();

    void loadFirstPage();

    void loadSecondPage();

    void initialize();

    void finishLoading();

    void requestPermissions();

    void logout();

    void onUserSelected(UserSession userSession);

    void onLanguageSelected(int which);

    void showMessage(String s);

    void onUserSwitched(UserSession userSession);

    void refreshSortOptions();

    void onSortOptionChanged(int sortValue);

    void onInteractiveChanged(boolean enabled);

    void onNotificationsChanged(boolean isChecked);

    UserSession getUserData();

    void openIntent();

}
