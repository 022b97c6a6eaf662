/*
 * Login presenter that only passes its LoginActivity to LoginLinks.
 */
package app.auth;

import app.login.LoginLinks;

import com.valtevel.woworker.ui.login.login.LoginActivity;

public class LoginPresenter extends LoginLinks {
    public LoginPresenter(LoginActivity activity) {
        super(activity);
    }
}
