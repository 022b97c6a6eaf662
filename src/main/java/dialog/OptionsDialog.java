package dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/**
 * A dialog that lists times under a title. Picking one hands it to the listener's setTime and
 * closes the dialog.
 */
public class OptionsDialog {

    private final Activity activity;
    private final String title;
    private final OptionListener listener;
    private ArrayList<String> items = new ArrayList<>();

    public OptionsDialog(Activity activity, String title, OptionListener listener) {
        this.activity = activity;
        this.title = title;
        this.listener = listener;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    /** Shows the dialog; does nothing while the activity is finishing. */
    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), (d, which) -> listener.setTime(items.get(which)))
                .show();
    }
}
