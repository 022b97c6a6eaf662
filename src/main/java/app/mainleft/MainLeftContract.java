/*
 * Declares what the main screen's logic asks of its data layer: login, biometric and account
 * requests, per-user stored values, push token registration, cache cleanup and switching the
 * current account. Requests that go to the backend return nothing; their results arrive later
 * through the MainLeftView passed to attachView, so in MainLeftInteractor a result that comes back
 * while no view is attached is dropped.
 */
package app.mainleft;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.WorkingHoursConfig;

import account.AccountRequest;

import app.model3.UserSession;
import app.model3.LoginConfig;
import app.model3.NotificationList;

import session2.SessionView;

public interface MainLeftContract {

    /**
     * Holds the view that receives every asynchronous result; call it before starting any request.
     */
    void attachView(MainLeftView view);

    void loadSessionData();

    boolean isDoLogin();

    void setDoLogin(boolean val);

    boolean isIntentConsumed();

    void loginWithBiometric(boolean scan);

    void loginWithStoredCredentials();

    void requestDetail(AccountRequest info);

    /**
     * Builds the same account request as requestItemsPage; the int is passed as the request's
     * action.
     */
    void requestItemsRefresh(AccountRequest info, int anInt);

    void requestItemsPage(AccountRequest info, int anInt);

    void requestSync();

    void runWithDialog();

    String getUserName();

    void saveUserName(String username);

    String getPasswordExpiration();

    void savePasswordExpiration(String expiration);

    boolean isFingerprintEnabled();

    boolean isTokenSent();

    void registerPushToken();

    boolean shouldCleanCache();

    void clearAppCache();

    String getLastUpdateTime();

    UserSession getUserData();

    void updateUserData(UserSession logged);

    CompanyArea findCompanyArea(String areaId, boolean isSelectable);

    LoginConfig getSession();

    void setPendingAction(SessionView login);

    void requestFullSync();

    boolean shouldShowWorkingHoursIntro();

    void saveClientColor(String color);

    void saveCompanyCode(String clientCode);

    void logout();

    /**
     * Returns the session that replaces the current one; the client JSON is stored under that
     * session's id.
     */
    UserSession saveNewUser(UserSession msg, String warning);

    /**
     * Looks a stored user up by the two strings; the result may be null when nothing matches.
     */
    UserSession findUserData(String text, String pepste);

    void clearLoginData();

    NotificationList getCachedCoworkers();

    void clearNotifications();

    void saveWorkingHoursConfig(WorkingHoursConfig workingHoursConfig);

    void refreshUserSession();

    /**
     * The flag travels with the request and comes back as fromLogout in
     * MainLeftView.onCacheLoaded.
     */
    void refreshClientConfig(boolean b);

    void setWorkingHoursIntroEnabled(boolean isEnabled);

    void setMenuEnabled(boolean isEnabled);

    /**
     * Makes the stored account with this id the current one.
     */
    void selectUser(String userId);
}
