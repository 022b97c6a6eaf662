/*
 * For a request whose account is a valid email in one of the configured domains, starts a
 * LoginRoute with the client API and "logout". Any other account does nothing.
 */
package app.handlers;

import com.valtevel.woworker.utils.AppUtils;

import account.AccountRequest;
import app.model3.LoginConfig;
import app.model3.UserSession;
import login.LoginRoute;
import session2.LogoutPresenter;

public class LogoutActionHandler implements ActionHandler {
    @Override
    public void handle(LogoutPresenter presenter, LoginConfig data, UserSession user, AccountRequest request) {
        if (AppUtils.isValidEmail(request.getAccount())) {
            if (AppUtils.isAllowedDomain(request.getAccount(), data.getDomains())) {
                new LoginRoute(presenter, data.getClientApi(), "logout");
            }
        }
    }
}
