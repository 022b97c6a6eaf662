package helpers;

import android.app.Activity;
import android.view.View;
import com.google.android.material.snackbar.Snackbar;
import com.valtevel.woworker.R;

/**
 * Shows a short snackbar of the app at the bottom of a screen. The text the original shows is not
 * in this tree; the app's name stands in for it.
 */
public class SnackbarHelper {

    private final Activity activity;

    public SnackbarHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the snackbar at the bottom of the screen for a short time.
     */
    public void show() {
        View root = activity.findViewById(android.R.id.content);
        if (root != null) {
            Snackbar.make(root, activity.getString(R.string.app_name), Snackbar.LENGTH_SHORT).show();
        }
    }
}
