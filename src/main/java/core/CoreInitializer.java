package core;

import android.content.Context;

import api.parser.Logger;

/**
 * Starts the app's core services when the splash screen opens. There is no outside service to
 * start here: the start is recorded in the app log.
 */
public class CoreInitializer {

    private static final String TAG = CoreInitializer.class.getSimpleName();

    /**
     * @param context the application context.
     */
    public CoreInitializer(Context context) {
        Logger.info(TAG, context.getPackageName());
    }
}
