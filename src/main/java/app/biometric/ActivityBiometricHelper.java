/*
 * Adapts an Activity to BiometricHelper, forwarding start and stop to a LogoutPresenter built over
 * that Activity and reading the UserSession through it.
 */
package app.biometric;

import android.app.Activity;

import app.model3.UserSession;

import session2.LogoutPresenter;

public class ActivityBiometricHelper implements BiometricHelper {

    private final Activity biometric;
    private final LogoutPresenter biometricHelper;

    public ActivityBiometricHelper(Activity biometric){
        this.biometric = biometric;
        this.biometricHelper = new LogoutPresenter(this.biometric);
    }

    @Override
    public void startBiometric() {
        biometricHelper.checkBiometric(false);
    }

    @Override
    public void stopBiometric() {
        // Stopping maps to showing the social login dialog on the same presenter that
        // startBiometric uses.
        biometricHelper.showSocialLoginDialog();
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(biometric);
    }

}
