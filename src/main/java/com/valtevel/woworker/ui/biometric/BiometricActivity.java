package com.valtevel.woworker.ui.biometric;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.valtevel.woworker.R;

import app.activities.BaseActivity;
import app.biometric.BiometricPresenter;
import app.biometric.BiometricPresenterImpl;
import app.biometric.BiometricView;
import session2.LogoutPresenter;

/**
 * Biometric lock screen, launched by LogoutPresenter when the user turned biometrics on. A
 * successful check finishes with result code 136; an error or cancel locks the app and goes back
 * to login through BiometricPresenter.logout.
 */
public class BiometricActivity extends BaseActivity implements BiometricView {

    /**
     * True while this screen is up, so LogoutPresenter does not stack a second prompt.
     */
    public static boolean isShowing;

    private static final int RESULT_AUTHENTICATED = 136;

    private BiometricPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowing = true;
        presenter = new BiometricPresenterImpl(this);
        showPrompt();
    }

    @Override
    protected void onDestroy() {
        isShowing = false;
        super.onDestroy();
    }

    private void showPrompt() {
        final BiometricPrompt prompt = new BiometricPrompt(this, ContextCompat.getMainExecutor(this),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        onAuthenticated();
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        presenter.logout();
                    }
                });

        final BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.app_name))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK
                        | BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                .build();
        prompt.authenticate(info);
    }

    private void onAuthenticated() {
        setResult(RESULT_AUTHENTICATED);
        finish();
    }

    @Override
    public void showLogoutMessage(String title, String message) {
        // A toast, because the screen closes right after and a dialog would go with it.
        Toast.makeText(getApplicationContext(), title + "\n" + message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void navigateToLogin() {
        new LogoutPresenter(this).goToLogin();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
