/*
 * Reports whether the device can authenticate with weak-class biometrics, using the AndroidX
 * BiometricManager.
 */
package app.biometric;

import android.content.Context;

import androidx.biometric.BiometricManager;

public class BiometricSupportChecker {

    private final Context context;

    public BiometricSupportChecker(Context context) {
        this.context = context;
    }

    public boolean isBiometricAvailable() {
        // Only BIOMETRIC_SUCCESS counts; codes such as no hardware or none enrolled all return
        // false.
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }
}
