/*
 * Registration presenter that passes its RegisterActivity to RegisterIntentFactory and adds
 * nothing else.
 */
package app.auth;

import app.login.RegisterIntentFactory;

import com.valtevel.woworker.ui.login.create_account.register.RegisterActivity;

public class RegisterPresenter extends RegisterIntentFactory {

    public RegisterPresenter(RegisterActivity activity) {
        super(activity);
    }
}
