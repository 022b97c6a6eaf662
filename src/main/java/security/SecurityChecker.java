package security;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Tells whether the device looks rooted (an {@code su} binary on the usual paths, or a build
 * signed with test keys). A compromised device makes the app clear its cached data; the result
 * is reported once per process.
 */
public class SecurityChecker {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    };

    private static Boolean compromised;
    private static boolean reported;

    /**
     * @param context any context of the app.
     */
    public SecurityChecker(Context context) {
    }

    /**
     * Runs the check again and keeps its result.
     */
    public void check() {
        synchronized (SecurityChecker.class) {
            compromised = detect();
        }
    }

    /**
     * Forgets the kept result and the report, so the next query checks again.
     */
    public void reset() {
        synchronized (SecurityChecker.class) {
            compromised = null;
            reported = false;
        }
    }

    /**
     * @return true when the device looks rooted (checked on first use).
     */
    public boolean isCompromised() {
        synchronized (SecurityChecker.class) {
            if (compromised == null) {
                compromised = detect();
            }
            return compromised;
        }
    }

    /**
     * @return true the first time a compromised device is asked about in this process.
     */
    public boolean shouldReport() {
        synchronized (SecurityChecker.class) {
            if (isCompromised() && !reported) {
                reported = true;
                return true;
            }
            return false;
        }
    }

    private boolean detect() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
