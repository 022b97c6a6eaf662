/*
 * Start, stop and logout actions; BiometricPresenterImpl implements them over a BiometricHelper.
 */
package app.biometric;

public interface BiometricPresenter {

    void start();
    void stop();

    void logout();

}
