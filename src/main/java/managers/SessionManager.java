package managers;

import android.content.Context;

/**
 * Holds the application context for the signed-in user's session of a screen.
 */
public class SessionManager {

    private final Context context;

    /**
     * @param context any context of the app; its application context is kept.
     */
    public SessionManager(Context context) {
        this.context = context.getApplicationContext();
    }
}
