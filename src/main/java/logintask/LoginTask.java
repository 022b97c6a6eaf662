package logintask;

import app.model3.UserSession;
import login.LoginListener;
import login.LoginRoute;

/**
 * A {@link LoginRoute} for a signed-in user: the Google account proposed is the user's address.
 */
public class LoginTask extends LoginRoute {

    /**
     * Runs the action at once.
     *
     * @param listener  told of the sign-in's steps and results.
     * @param session   the user, may be null.
     * @param clientApi the company's API key, used as the server client id.
     * @param action    "logout" to sign out, otherwise a sign-in.
     */
    public LoginTask(LoginListener listener, UserSession session, String clientApi, String action) {
        super(listener, clientApi, action, session != null ? session.getEmail() : null);
    }
}
