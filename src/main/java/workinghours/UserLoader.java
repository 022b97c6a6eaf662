package workinghours;

import android.app.Activity;

import app.model3.MainNavigationTarget;
import app.model3.UserSession;
import workhours.WorkingHoursDialog;

/**
 * Shows the working hours prompt of a user when their configuration enables working hours.
 */
public class UserLoader {

    private final Activity activity;
    private final UserSession user;
    private final MainNavigationTarget status;
    private final WorkingHoursListener listener;

    public UserLoader(Activity activity, UserSession user, MainNavigationTarget status, WorkingHoursListener listener) {
        this.activity = activity;
        this.user = user;
        this.status = status;
        this.listener = listener;
    }

    /** Opens the prompt with mode, position and message as WorkingHoursDialog takes them. */
    public void load(int mode, int position, String message) {
        if (user == null || user.getConfig() == null || !user.getConfig().isWorkingHoursEnabled()) {
            return;
        }
        new WorkingHoursDialog(activity, user, status, listener, mode, position, message).show();
    }
}
