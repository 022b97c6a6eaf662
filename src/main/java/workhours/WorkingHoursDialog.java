package workhours;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import api.parser.StringUtils;
import app.model3.MainNavigationTarget;
import app.model3.UserSession;
import workinghours.WorkingHoursListener;

/**
 * Prompt about the user's working hours: shows the last entry of the working hours status and
 * offers to open the working hours screen. Closing it selects the status in the host's navigation.
 */
public class WorkingHoursDialog {

    private final Activity activity;
    private final UserSession session;
    private final MainNavigationTarget target;
    private final WorkingHoursListener listener;
    private final int mode;
    private final int position;
    private final String message;
    private AlertDialog dialog;

    /**
     * mode 1 offers to open the working hours screen; position is the navigation position of the
     * status; message replaces the last entry as the text shown when given.
     */
    public WorkingHoursDialog(Activity activity, UserSession session, MainNavigationTarget target,
                              WorkingHoursListener listener, int mode, int position, String message) {
        this.activity = activity;
        this.session = session;
        this.target = target;
        this.listener = listener;
        this.mode = mode;
        this.position = position;
        this.message = message;
    }

    /** Shows the prompt unless the activity is closing. */
    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        String text = message;
        if (TextUtils.isEmpty(text) && target != null) {
            text = target.getLastEntry();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(session != null ? session.getFullName() : null)
                .setMessage(text)
                .setOnDismissListener(this::onDismissed);
        if (mode == 1) {
            builder.setPositiveButton(StringUtils.translate("ACCEPT"), (d, which) -> listener.openWorkingHours());
        } else {
            builder.setPositiveButton(StringUtils.translate("ACCEPT"), null);
        }
        dialog = builder.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void onDismissed(DialogInterface dialogInterface) {
        if (target != null && position >= 0) {
            listener.setSelectedItem(target);
        }
    }
}
