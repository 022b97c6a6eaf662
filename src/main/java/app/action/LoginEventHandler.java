/*
 * Checks that the request's account is a valid email in an allowed domain, then constructs a login
 * task for the view's route origin, session and client API; failing either check rejects the
 * login.
 */
package app.action;

import login.LoginView;

import com.valtevel.woworker.utils.AppUtils;

import app.model3.LoginConfig;
import app.model3.UserSession;

import account.AccountRequest;

import logintask.LoginTask;

public class LoginEventHandler implements ActionHandler {
    @Override
    public void handle(LoginView activity, LoginConfig config, UserSession session, boolean isOnline, AccountRequest request, String openUrl) {
        boolean allowed = AppUtils.isValidEmail(request.getAccount()) && AppUtils.isAllowedDomain(request.getAccount(), config.getDomains());
        if (allowed) {
            new LoginTask(activity.getRouteOrigin(), session, config.getClientApi(), "login");
        } else {
            activity.rejectLogin();
        }
    }
}
