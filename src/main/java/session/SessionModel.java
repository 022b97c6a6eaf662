/*
 * Operations SessionPresenter needs from the session model: background sync, token refresh,
 * settings fetch and the active-session flag.
 */
package session;

import app.model3.UserSession;

public interface SessionModel {

    void startSyncTask();

    void setPresenter(SessionPresenterView presenter);

    void refreshTokenIfNeeded();

    void fetchSettings();

    void clearNotifications();

    UserSession getUserData();

    boolean isSessionActive();

    void markSessionInactive();
}
