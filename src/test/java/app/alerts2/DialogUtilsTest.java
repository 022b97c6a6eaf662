/*
 * Opens the number input dialog on a real settings activity, types an eleven-digit code, which is
 * larger than Integer.MAX_VALUE (2147483647), and presses the positive button. The callback
 * records in a one-element array whether it ran. Once the main looper is drained, the test expects
 * it not to have run and the dialog to be closed.
 */
package app.alerts2;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.valtevel.woworker.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The sign-in's company-code dialog: a code past the int range is not handed on, and nothing crashes. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    @Test
    public void codeTooLongForAnIntClosesTheDialogWithoutAnswer() {
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        boolean[] answered = {false};
        DialogUtils.showNumberInputDialog(host, "code", "", "user", "pass", (code, user, pass) -> answered[0] = true);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        input(dialog.getWindow().getDecorView()).setText("12345678901");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted dismissal and any pending callbacks before the asserts read their
        // results.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(answered[0]);
        assertFalse(dialog.isShowing());
    }

    /**
     * Searches the dialog's view tree depth first and returns the first EditText found, or null if
     * there is none.
     */
    private static EditText input(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = input(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
