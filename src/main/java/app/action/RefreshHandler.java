/*
 * Advances the view to its next step unconditionally; the configuration, session, request and URL
 * arguments are never read.
 */
package app.action;

import login.LoginView;

import app.model3.LoginConfig;
import app.model3.UserSession;

import account.AccountRequest;

public class RefreshHandler implements ActionHandler {
    @Override
    public void handle(LoginView activity, LoginConfig config, UserSession session, boolean isOnline, AccountRequest request, String openUrl) {
        activity.goNext();
    }
}
