/*
 * Decides whether a submitted account may be authorized. If it may, the view receives an
 * authorization result built from the configured client API, client id, login host, redirect,
 * userinfo endpoint and the URL to open; otherwise the login is rejected.
 */
package app.action;

import login.LoginView;

import com.valtevel.woworker.utils.AppUtils;

import app.model3.LoginConfig;
import app.model3.UserSession;

import account.AccountRequest;

import authorization.AuthorizationResult;

public class SubmitFormHandler implements ActionHandler {
    /**
     * An email in an allowed domain always passes; any other account, including one that is not an
     * email, passes only when the configuration is unregistered or uses external login.
     */
    private boolean isAllowed(LoginConfig config, AccountRequest request) {
        if (AppUtils.isValidEmail(request.getAccount())) {
            if (AppUtils.isAllowedDomain(request.getAccount(), config.getDomains())) {
                return true;
            }
            return allowsWithoutDomain(config);
        }
        return allowsWithoutDomain(config);
    }

    @Override
    public void handle(LoginView baseActivity, LoginConfig config, UserSession session, boolean isOnline, AccountRequest request, String openUrl) {
        boolean allow = isAllowed(config, request);
        if (allow) {
            baseActivity.authorize(new AuthorizationResult(config.getClientApi(), config.getClientId(), config.getLoginHost(), config.getLoginRedirect(), config.getLoginUserinfo(), openUrl));
        } else {
            baseActivity.rejectLogin();
        }
    }

    private boolean allowsWithoutDomain(LoginConfig config) {
        return !config.isRegistered() || config.isLoginExternal();
    }
}
