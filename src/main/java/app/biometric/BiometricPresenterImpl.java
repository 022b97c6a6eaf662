/*
 * Drives a BiometricView: start and stop are forwarded to an ActivityBiometricHelper, and logout
 * shows a lock message, hides progress and sends the view to login.
 */
package app.biometric;

import com.valtevel.woworker.R;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;

import app.model3.UserSession;

public class BiometricPresenterImpl implements BiometricPresenter {

    private final BiometricView view;
    private final BiometricHelper biometricHelper;

    public BiometricPresenterImpl(BiometricView view) {
        this.view = view;

        // view.getActivity() must already return an Activity here, since the helper is built from
        // it once and kept for the presenter's lifetime.
        this.biometricHelper = new ActivityBiometricHelper(this.view.getActivity());
    }

    @Override
    public void logout() {

        final String title = view.getActivity()
                .getString(R.string.app_name) + " " + StringUtils.translate("IS_LOCKED");

        UserSession session = biometricHelper.getUserData();

        String msg = "";

        // With no session the message is left blank, yet the title is still shown and navigation
        // to login still happens.
        if(session != null){
            msg = AppUtils.formatText(StringUtils.translate("BIO_LOGOUT"), String.valueOf(session.getName()));
        }

        view.showLogoutMessage(title, msg);

        view.hideProgress();
        view.navigateToLogin();
    }

    @Override
    public void start() {
        biometricHelper.startBiometric();
    }

    @Override
    public void stop() {
        biometricHelper.stopBiometric();
    }
}
