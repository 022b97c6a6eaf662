/*
 * Applies the same valid-email and allowed-domain check as the login event handler, but on success
 * navigates the view to a login route built from its route origin and the client API; failing
 * either check rejects the login.
 */
package app.action;

import login.LoginView;

import com.valtevel.woworker.utils.AppUtils;

import app.model3.LoginConfig;
import app.model3.UserSession;

import account.AccountRequest;

import login.LoginRoute;

public class LoginRedirectHandler implements ActionHandler {
    @Override
    public void handle(LoginView activity, LoginConfig config, UserSession session, boolean isOnline, AccountRequest request, String openUrl) {
        boolean validDomain = AppUtils.isValidEmail(request.getAccount()) && AppUtils.isAllowedDomain(request.getAccount(), config.getDomains());
        if (validDomain) {
            activity.navigate(new LoginRoute(activity.getRouteOrigin(), config.getClientApi(), "login"));
        } else {
            activity.rejectLogin();
        }
    }
}
