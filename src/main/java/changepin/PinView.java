package changepin;

import android.app.Activity;
import android.content.Context;

import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * The change PIN screen; implemented by ChangePinActivity.
 */
public interface PinView {

    /** Opens the screen again, marked as having a code already sent. */
    void relaunch();

    void setupButton();

    void styleFields();

    void updateLabels();

    void showResendButton(boolean show);

    String getConfirmationCode();

    String getNewPassword();

    String getNewPasswordConfirmation();

    void showDialog(String title, String message);

    /** Asks whether to start over after a failure. */
    void showRetryDialog();

    /** Shows a blocking progress message. */
    void showToast(String message);

    void showSuccessDialog();

    void errorService(HappyException e);

    void finishLoading();

    Activity getActivity();

    Context getContext();
}
