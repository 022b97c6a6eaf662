/*
 * Opens the account screen with the configured client id when the device is online and rejects the
 * login otherwise; the session and URL are ignored.
 */
package app.action;

import login.LoginView;

import app.model3.LoginConfig;
import app.model3.UserSession;

import account.AccountRequest;

public class ConditionalOpenHandler implements ActionHandler {
    @Override
    public void handle(LoginView activity, LoginConfig config, UserSession session, boolean isOnline, AccountRequest request, String openUrl) {
        if (isOnline) {
            activity.openAccount(request, config.getClientId());
        } else {
            activity.rejectLogin();
        }
    }
}
