package api.parser;

import android.util.Log;

/**
 * Writes the app's messages to the Android log, under the tag given by the caller.
 */
public final class Logger {

    private Logger() {
    }

    /**
     * Logs an error with its cause.
     *
     * @param tag     tag of the log line, usually the class or the call that failed.
     * @param message what failed.
     * @param error   cause of the failure, may be null.
     */
    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }

    /**
     * Logs a debug message.
     *
     * @param tag     tag of the log line.
     * @param message message.
     */
    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * Logs an informative message.
     *
     * @param tag     tag of the log line.
     * @param message message.
     */
    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
