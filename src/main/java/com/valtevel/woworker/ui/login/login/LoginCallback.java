package com.valtevel.woworker.ui.login.login;

/**
 * A login action for one login type: the text of the login button and what pressing it does.
 * LoginPresenter builds one per type and LoginActivity shows the text and runs the action.
 */
public class LoginCallback {

    private final String buttonText;
    private final Runnable action;

    public LoginCallback(String buttonText, Runnable action) {
        this.buttonText = buttonText;
        this.action = action;
    }

    public String getButtonText() {
        return buttonText;
    }

    public Runnable getAction() {
        return action;
    }
}
