/*
 * Builds an AlertDialog whose custom view is a vertical list of TextView rows, one for each
 * DialogPopupOption, each in the option's colour and optionally with a leading icon; show displays
 * it.
 */
package helpers;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.valtevel.woworker.beans.DialogPopupOption;
import java.util.ArrayList;

/**
 * Dialog with a title, a message and one row per option; a tap on a row runs its action and,
 * unless keepOpen, closes the dialog.
 */
public class OptionsPopupDialog {

    private final AlertDialog dialog;

    public OptionsPopupDialog(Activity activity, String title, String message, ArrayList<DialogPopupOption> options,
                              boolean cancelable, boolean showIcons, boolean keepOpen) {
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, used for the row padding and the icon gap.
        int padding = (int) (activity.getResources().getDisplayMetrics().density * 16);
        // The dialog is created before the rows so their click handlers can dismiss it.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(rows)
                .setCancelable(cancelable)
                .create();
        // A null options list gives a dialog with only its title and message.
        if (options != null) {
            for (final DialogPopupOption option : options) {
                TextView row = new TextView(activity);
                row.setText(option.getText());
                row.setTextColor(option.getColor());
                row.setPadding(padding, padding, padding, padding);
                // An icon resource of -1 means no icon, and icons appear only when showIcons is
                // set.
                if (showIcons && option.getIconRes() != -1) {
                    row.setCompoundDrawablesWithIntrinsicBounds(option.getIconRes(), 0, 0, 0);
                    row.setCompoundDrawablePadding(padding);
                }
                row.setOnClickListener(view -> {
                    // An option without a listener still closes the dialog unless keepOpen is set.
                    if (option.getListener() != null) {
                        option.getListener().onClick(view);
                    }
                    if (!keepOpen) {
                        dialog.dismiss();
                    }
                });
                rows.addView(row);
            }
        }
    }

    /**
     * Shows the dialog.
     */
    public void show() {
        dialog.show();
    }
}
