package notification2;

import app.model3.MainNavigationTarget;

/**
 * Callback to receive loaded user session.
 */
public interface UserSessionCallback {
    /**
     * Invoked when user session is loaded.
     *
     * @param mainNavigationTarget the loaded session
     */
    void onSessionLoaded(MainNavigationTarget mainNavigationTarget);
}
