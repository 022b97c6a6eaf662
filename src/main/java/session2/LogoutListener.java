/*
 * Tells an activity that logout finished or another session is ready.
 */
package session2;

import app.model3.UserSession;

public interface LogoutListener {
    void onLogoutComplete();

    void onSessionReady(UserSession userSession, LogoutType logoutType);

}
