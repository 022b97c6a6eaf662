/*
 * Applies the same checks as the plain logout handler. For an accepted account it starts a
 * LoginTask that also receives the session user, with the client API and "logout"; otherwise
 * nothing happens.
 */
package app.handlers;

import com.valtevel.woworker.utils.AppUtils;

import account.AccountRequest;
import app.model3.LoginConfig;
import app.model3.UserSession;
import session2.LogoutPresenter;
import logintask.LoginTask;

public class LogoutWithUserHandler implements ActionHandler {
    @Override
    public void handle(LogoutPresenter presenter, LoginConfig data, UserSession user, AccountRequest request) {
        if (AppUtils.isValidEmail(request.getAccount())) {
            if (AppUtils.isAllowedDomain(request.getAccount(), data.getDomains())) {
                new LoginTask(presenter, user, data.getClientApi(), "logout");
            }
        }
    }
}
