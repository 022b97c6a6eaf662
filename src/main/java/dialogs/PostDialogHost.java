package dialogs;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity the post list's alert dialogs show over and the user they act for. The
 * list's adapter sets them when it is built; the activity is held weakly so it can be freed.
 */
public final class PostDialogHost {

    private static WeakReference<Activity> activity = new WeakReference<>(null);
    private static String userId;

    private PostDialogHost() {
    }

    /** Sets the host activity and the current user's id. */
    public static synchronized void init(Activity host, String currentUserId) {
        activity = new WeakReference<>(host);
        userId = currentUserId;
    }

    /** The host activity, or null when it is gone or was never set. */
    public static synchronized Activity getActivity() {
        return activity.get();
    }

    /** The current user's id, or null before {@link #init(Activity, String)}. */
    public static synchronized String getUserId() {
        return userId;
    }
}
