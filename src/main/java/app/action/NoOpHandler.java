/*
 * Rejects the login unconditionally; every argument except the view is ignored, including
 * connectivity and the request.
 */
package app.action;

import login.LoginView;

import app.model3.LoginConfig;
import app.model3.UserSession;

import account.AccountRequest;

public class NoOpHandler implements ActionHandler {
    @Override
    public void handle(LoginView activity, LoginConfig config, UserSession session, boolean isOnline, AccountRequest request, String openUrl) {
        activity.rejectLogin();
    }
}
