package register;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Presenter of the user registration screen; implemented by RegisterUserPresenter.
 */
public interface RegisterPresenterContract {

    /** Reads the company and code the screen was opened with. */
    void readArguments(Bundle bundle);

    /** Fills the form from the arguments. */
    void loadFormData();

    /** Validates the form and sends the registration. */
    void submit();

    /** The server accepted the registration. */
    void onRegistrationDone();

    void startLoading(String message, boolean blocked);

    void finishLoading();

    void errorService(HappyException e);
}
