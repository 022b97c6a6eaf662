package app.login;

import android.content.Intent;

import com.valtevel.woworker.ui.login.create_account.register.RegisterActivity;
import com.valtevel.woworker.ui.login.create_account.verification.VerificationCodeActivity;

import app.model3.LoginConfig;
import app.model3.StatusInfo;
import strings.StringDecoder;

/**
 * Holds the register activity for building its follow-up intent.
 */
public class RegisterIntentFactory {

    protected RegisterActivity activity;

    public RegisterIntentFactory(RegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * The verification screen for the e-mail the code was sent to, with the register screen's
     * company, under the keys VerificationPresenterImpl reads.
     */
    public Intent buildIntent(String email, int type, StatusInfo statusInfo) {
        Intent intent = new Intent(activity, VerificationCodeActivity.class);
        intent.putExtra(StringDecoder.decode(-492239070891453L), email);
        LoginConfig company = activity.getCompany();
        if (company != null) {
            intent.putExtra(StringDecoder.decode(-492294905466301L), company);
        }
        return intent;
    }
}
