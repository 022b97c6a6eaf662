/*
 * Contract for starting and stopping a biometric check and for fetching the current UserSession.
 */
package app.biometric;

import app.model3.UserSession;

public interface BiometricHelper {

    void startBiometric();
    void stopBiometric();

    UserSession getUserData();
}
