package app.login;

import android.content.Intent;

import com.valtevel.woworker.ui.login.create_account.register.RegisterActivity;

import app.model3.StatusInfo;

/**
 * Holds the register activity for building its follow-up intent.
 */
public class RegisterIntentFactory {

    protected RegisterActivity activity;

    public RegisterIntentFactory(RegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * Always returns null here, so callers get no intent to start.
     */
    public Intent buildIntent(String email, int type, StatusInfo statusInfo) {
        return null;
    }
}
