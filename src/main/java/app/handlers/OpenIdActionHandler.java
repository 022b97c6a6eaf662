/*
 * Decides whether a logout must go through the OpenID login screen and, if so, starts it from the
 * presenter's context with the user's id.
 */
package app.handlers;

import android.content.Intent;

import com.valtevel.woworker.ui.login.open_id.OpenIDLoginActivity;
import com.valtevel.woworker.utils.AppUtils;

import account.AccountRequest;
import app.model3.LoginConfig;
import app.model3.UserSession;
import session2.LogoutPresenter;

public class OpenIdActionHandler implements ActionHandler {
    /**
     * An accepted email domain always qualifies; otherwise needsLogin decides. Example: an invalid
     * email with a registered, non-external config gives false, so handle does nothing.
     */
    private boolean needsOpenId(LoginConfig data, AccountRequest request) {
        if (AppUtils.isValidEmail(request.getAccount())) {

            if (AppUtils.isAllowedDomain(request.getAccount(), data.getDomains())) {
                return true;
            } else {
                return needsLogin(data);
            }

        } else {
            return needsLogin(data);
        }
    }

    @Override
    public void handle(LogoutPresenter presenter, LoginConfig data, UserSession user, AccountRequest request) {
        if (needsOpenId(data, request)) {
            Intent intent = new Intent(presenter.getContext(), OpenIDLoginActivity.class);
            // The mode flag 2 and the user id travel as extras under decoded keys.
            intent.putExtra(strings.StringDecoder.decode(-491749444619709L), 2);
            intent.putExtra(strings.StringDecoder.decode(-491839638932925L), user.getId());
            presenter.getContext().startActivity(intent);
        }
    }

    private boolean needsLogin(LoginConfig data) {
        return !data.isRegistered() || data.isLoginExternal();
    }
}
