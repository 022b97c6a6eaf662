/*
 * Lists what the main screen offers to its data layer and to other callers. MainLeftInteractor
 * uses only part of it: onCacheLoaded, onBiometricLogin, onUserSwitched, finishLoading,
 * errorService, reloadData and showCompanyArea receive the results of its asynchronous requests.
 * Other members let callers start requests, read the current user, area and settings, and
 * navigate.
 */
package app.mainleft;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.utils.exceptions.HappyException;

import events.AreaEvent;

import chat.picker.ChatDraft;

import account.AccountRequest;

import com.google.android.gms.tasks.Task;

import events.ActionType;

import session2.LogoutType;

import app.model3.AppStatus;
import app.model3.NotificationList;
import app.model3.UserSession;

public interface MainLeftView {

    /**
     * Reloads the notification list from the backend (the screen was started).
     */
    void refreshClientConfig();

    void hideMenu();

    void showLogin();

    /**
     * The sign-in finished: the screen opens its home.
     */
    void openHome();

    void requestItemsRefresh(AccountRequest requestInfo, int recordId);

    void requestDetail(AccountRequest accountInfo);

    void requestItemsPage(AccountRequest cleanInfo, int selectedId);

    void onActivityEvent(ChatDraft hrqItem);

    AppStatus getPendingProfile();

    /**
     * After a login, msg is the loaded user and stored is the client JSON saved for the current
     * user; a connection failure sends null and two empty strings.
     */
    void onUserSwitched(UserSession msg, String warning, String stored);

    void onGoogleSignIn(Task<GoogleSignInAccount> googleTask);

    /**
     * A failed biometric request sends a null account and refresh false.
     */
    void onBiometricLogin(AppStatus account, boolean refresh);

    void setPendingProfile(AppStatus account);

    /**
     * jsonData is the list that was cached before this load, or "" when there was no list or the
     * load failed.
     */
    void onCacheLoaded(NotificationList bean, boolean fromLogout, String jsonData);

    void refresh();

    UserSession getUserData();

    AreaEvent getSettings();

    /**
     * MainLeftInteractor calls this with savedArea false and item id -1.
     */
    void showCompanyArea(CompanyArea areaId, boolean showAddButton, boolean savedArea, int itemId);

    /**
     * The app came back to the foreground: checks the session again.
     */
    void onResume();

    /**
     * Takes the launching intent's extras, data and action.
     */
    void restoreArguments(Bundle extras, Uri data, String intentAction);

    /**
     * The app came to the foreground (ProgressCallback.onShow).
     */
    void showWorkingHoursIntro();

    void reloadData();

    String getUserName();

    void updateUserData(UserSession logged);

    void loadUserData(UserSession logged, LogoutType isLogout);

    void refreshUserSession();

    void resetUserLoaded();

    void requestSync();

    /**
     * Called when a login or profile request ends, whether it succeeded or failed.
     */
    void finishLoading();

    /**
     * Connection errors arrive as they are; other login failures arrive as an
     * AuthorizationException.
     */
    void errorService(HappyException reason);

    void showMessage(String message);

    void findUserData(String header, String footer);

    void hideEmptyView();

    void openFilter(AccountRequest accIinfo);

    String getAreaId();

    void showAccountSwitch(String clientCode, String text, String pepste);

    void resetLoginFlag();

    void requestFullSync();

    boolean checkPermission(ActionType action, boolean requiresUpload);

    void setAreaId(String title);

    void openWebView(String openPath, String upperCase, String lowerCase);
}
