/*
 * Shows the account detail screen for the request with the configured client id, without any
 * validation or connectivity check.
 */
package app.action;

import login.LoginView;

import app.model3.LoginConfig;
import app.model3.UserSession;

import account.AccountRequest;

public class ShowDetailHandler implements ActionHandler {
    @Override
    public void handle(LoginView activity, LoginConfig config, UserSession session, boolean isOnline, AccountRequest request, String openUrl) {
        activity.showAccountDetail(request, config.getClientId());
    }
}
