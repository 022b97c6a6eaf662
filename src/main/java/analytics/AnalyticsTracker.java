package analytics;

import android.content.Context;

import api.parser.Logger;

/**
 * Records what the user opens. There is no analytics service here: events go to the app log.
 */
public final class AnalyticsTracker {

    private static final String TAG = AnalyticsTracker.class.getSimpleName();

    private AnalyticsTracker() {
    }

    /**
     * Records that an item was opened.
     *
     * @param context the screen that opened it.
     * @param itemId  id of the opened item (a chat room, ...).
     */
    public static void track(Context context, String itemId) {
        String screen = context != null ? context.getClass().getSimpleName() : null;
        Logger.info(TAG, screen + " " + itemId);
    }
}
