/*
 * One logout action for a login type, given the presenter, login configuration, session user and
 * account request.
 */
package app.handlers;

import account.AccountRequest;
import app.model3.LoginConfig;
import app.model3.UserSession;
import session2.LogoutPresenter;

public interface ActionHandler {
    void handle(LogoutPresenter presenter, LoginConfig data, UserSession user, AccountRequest request);
}
