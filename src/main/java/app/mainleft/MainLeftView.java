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

/**
 * Screen callbacks driven by MainLeftInteractor. Failures are reported through the same calls with
 * null or empty data rather than skipping the call.
 */
public interface MainLeftView {

    void showMenu();

    void hideMenu();

    void showLogin();

    void showHome();

    void showEmptyState();

    void openRecordForm(AccountRequest requestInfo, int recordId);

    void showRecordList(AccountRequest accountInfo);

    void showRecordDetail(AccountRequest cleanInfo, int selectedId);

    void onActivityEvent(ChatDraft hrqItem);

    AppStatus getCurrentSession();

    /**
     * After a connection failure, msg is null and both strings are empty. Otherwise stored is the
     * cached client JSON.
     */
    void onUserSwitched(UserSession msg, String warning, String stored);

    void onGoogleSignIn(Task<GoogleSignInAccount> googleTask);

    /**
     * When the biometric request fails, account is null and refresh is false.
     */
    void onBiometricLogin(AppStatus account, boolean refresh);

    void onCredentialsSaved(AppStatus account);

    /**
     * jsonData is the list JSON cached before this result was saved. On failure, bean is null,
     * fromLogout is false and jsonData is "".
     */
    void onCacheLoaded(NotificationList bean, boolean fromLogout, String jsonData);

    void refresh();

    UserSession getUserData();

    AreaEvent getSettings();

    void showCompanyArea(CompanyArea areaId, boolean showAddButton, boolean savedArea, int itemId);

    void reloadData();

    String getUserName();

    void updateUserData(UserSession logged);

    void loadUserData(UserSession logged, LogoutType isLogout);

    void showProgress();

    void hideProgress();

    void showLoading();

    void finishLoading();

    /**
     * Non-connection preference failures arrive as an AuthorizationException, not the original
     * cause.
     */
    void errorService(HappyException reason);

    void showMessage(String message);

    void showDialogMessage(String header, String footer);

    void showCoworkers();

    void showDrawer();

    void openFilter(AccountRequest accIinfo);


    String getAccessToken();

    void showAccountSwitch(String clientCode, String text, String pepste);

    void showNotifications();

    void openUri(Bundle args, Uri dataUrl, String pepste);

    void hideKeyboard();

    boolean checkPermission(ActionType action, boolean requiresUpload);

    void showTitle(String title);

    void updateView();

    void showWebView(String openPath, String upperCase, String lowerCase);
}
