package tracking;

import api.parser.Logger;

/**
 * Records when the user leaves a screen. There is no tracking service here: events go to the app
 * log.
 */
public final class ScreenTracker {

    private static final String TAG = ScreenTracker.class.getSimpleName();

    private ScreenTracker() {
    }

    /**
     * Records that the current screen was closed.
     */
    public static void onScreenClosed() {
        Logger.debug(TAG, "onScreenClosed");
    }
}
