/*
 * Screen operations the biometric presenter needs, including the Activity it builds its helper
 * from.
 */
package app.biometric;

import android.app.Activity;

public interface BiometricView {

    void showLogoutMessage(String title, String message);

    void hideProgress();

    void navigateToLogin();

    Activity getActivity();
}
