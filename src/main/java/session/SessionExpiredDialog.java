package session;

import app.activities.BaseActivity;
import session2.LogoutPresenter;

/**
 * Ends an expired session: the user is signed out with an authorization error and taken to the
 * login screen, which is told why.
 */
public class SessionExpiredDialog {

    private final BaseActivity activity;

    /**
     * @param activity the screen that found the session expired.
     */
    public SessionExpiredDialog(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Signs the user out, unless the screen is already closing.
     */
    public void showDialog() {
        if (!activity.isFinishing()) {
            new LogoutPresenter(activity).handleAuthorizationError();
        }
    }
}
