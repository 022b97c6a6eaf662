package changepassword;

import android.content.Context;

import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * The change password screen; implemented by ChangePasswordActivity.
 */
public interface PasswordView {

    String getEmail();

    String getCode();

    String getNewPassword();

    /** Tells how many seconds remain before another try is allowed. */
    void showRemainingSeconds(int seconds);

    void setupButton();

    void styleFields();

    /** Shows a blocking progress message. */
    void showToast(String message);

    void showDialog(String title, String message);

    void showSuccessDialog();

    void errorService(HappyException e);

    void finishLoading();

    Context getContext();
}
