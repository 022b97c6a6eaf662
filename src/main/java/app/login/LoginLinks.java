/*
 * Default link behaviour for the login screen: shows or hides one translated link and leaves the
 * inputs alone. It builds intents for the forgot-password and registration flows, which go either
 * to an external URL from the login configuration or to the app's own screens. The remaining hooks
 * return fixed defaults: no stored config, no URL, enabled and not loading.
 */
package app.login;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valtevel.woworker.R;
import com.valtevel.woworker.ui.login.create_account.register.RegisterActivity;
import com.valtevel.woworker.ui.login.forgot_password.forgot.ForgotActivity;
import com.valtevel.woworker.ui.login.login.LoginActivity;
import com.valtevel.woworker.utils.AppUtils;

import app.alerts2.DialogUtils;
import strings.StringDecoder;
import app.model3.LoginConfig;
import app.navigation.AppDatabase;
import api.parser.Strings;

public class LoginLinks implements LoginLinkBinder {

    protected LoginActivity activity;

    public LoginLinks(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindLink(boolean bind, TextView link) {
        // Hidden links use INVISIBLE, not GONE, so they still take their space in the layout. The
        // text, colour and click listener are set either way.
        if (bind) {
            link.setVisibility(View.VISIBLE);
        } else {
            link.setVisibility(View.INVISIBLE);
        }

        link.setText(Strings.translate(StringDecoder.decode(-559597042994621L)));
        link.setTextColor(AppUtils.linkColor);

        link.setOnClickListener(this::onLinkClick);
    }

    @Override
    public void bindInputs(EditText username, EditText password) {
        // nothing to do
    }

    public void onDataReady(String lastUser, String lastServer, AppDatabase database) {

    }

    public LoginConfig loadUser(AppDatabase database) {
        return null;
    }

    public String getUrl() {
        return null;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isLoading() {
        return false;
    }

    /**
     * Returns null when the configured password URL fails validation, after showing a message
     * dialog, so callers must check for null. A config with an empty URL, or no config at all,
     * opens the in-app forgot screen, passing the config along only when it is present.
     */
    public Intent getForgotIntent(LoginConfig data) {
		Intent intent = null;
		
        boolean usesExternalUrl = data != null && !TextUtils.isEmpty(data.getPasswordUrl());

        if (usesExternalUrl) {
            if (data.isPasswordUrlValid()) {
                intent = new Intent(StringDecoder.decode(-559678647373245L), Uri.parse(data.getPasswordUrl()));
            } else {
                DialogUtils.showMessageDialog(
                        activity,

                        Strings.translate(StringDecoder.decode(-559794611490237L)),

                        Strings.translate(StringDecoder.decode(-559820381294013L))
                );
            }

        } else {
            intent = new Intent(activity, ForgotActivity.class);
			if (data != null) {
				intent.putExtra(StringDecoder.decode(-559648582602173L), data);
			}
        }
		
		return intent;
    }

    /**
     * Mirrors getForgotIntent with the registration URL and RegisterActivity, including the null
     * result on an invalid URL.
     */
    public Intent getRegisterIntent(LoginConfig data) {
		Intent intent = null;
		
        boolean usesExternalUrl = data != null && !TextUtils.isEmpty(data.getRegistrationUrl());

        if (usesExternalUrl) {
			
            if (data.isRegistrationUrlValid()) {
                intent = new Intent(StringDecoder.decode(-559914870574525L), Uri.parse(data.getRegistrationUrl()));
            } else {
                DialogUtils.showMessageDialog(
                        activity,
                        Strings.translate(StringDecoder.decode(-560030834691517L)),
                        Strings.translate(StringDecoder.decode(-560056604495293L))
                );
            }

        } else {
            intent = new Intent(activity, RegisterActivity.class);
			if (data != null) {
				intent.putExtra(StringDecoder.decode(-559884805803453L), data);
			}
        }
		
		return intent;
    }

    /**
     * A click only recolours the login activity with the accent colour; it does not start any
     * intent.
     */
    private void onLinkClick(View v) {
        activity.applyColor(ContextCompat.getColor(activity, R.color.colorAccent));
    }
}
