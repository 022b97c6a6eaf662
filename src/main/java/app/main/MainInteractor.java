/*
 * Declares what the main screen's presenter hands off: reading the stored session and login flags,
 * sending login, detail, list and push-token requests, and clearing stored data. Results go back
 * to the MainView passed to setView.
 */
package app.main;

import account.AccountRequest;

import app.model3.UserSession;

public interface MainInteractor {
    UserSession getUserData();

    boolean useFingerprint();

    UserSession replaceSession(UserSession session, String sessionId);

    void clearEntries();

    void loadSavedCredentials();

    boolean shouldCleanCache();

    void updateAccount(AccountRequest account, int mode);

    void saveLastId(String id);

    void clearSession();

    void loadItemDetail(boolean forceReplace);

    void fetchPushToken();

    void loadItemList(boolean shouldUpdateCache);

    void clearCache();

    boolean isLoginPending();

    void setDoLogin(boolean value);

    boolean isIntentConsumed();

    boolean isTokenSent();

    void startService();

    void setView(MainView view);
}
