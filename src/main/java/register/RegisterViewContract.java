package register;

import android.content.Context;

import app.model3.StatusInfo;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.HashMap;

/**
 * The user registration screen; implemented by RegisterUserActivity.
 */
public interface RegisterViewContract {

    Context getContext();

    /** The values typed in the form, by field key. */
    HashMap<String, String> getFormData();

    void populateUser(StatusInfo user);

    void showBranding(String logo, String color, String name, String surname, String company);

    void showError(String title, String message);

    void showLoading(String message);

    void finishLoading();

    /** Closes the screen reporting success to its caller. */
    void finishWithResult();

    void errorService(HappyException he);
}
