package com.valtevel.woworker.customviews;

/**
 * Colours of a settlement banner by its severity: 0 is informative, 1 a warning and 2 or more an
 * error. Unknown (negative) severities use the informative colours.
 */
public final class BannerStyle {

    private static final int INFO_BACKGROUND = 0xFFE3F2FD;
    private static final int INFO_TEXT = 0xFF1565C0;
    private static final int WARNING_BACKGROUND = 0xFFFFF3E0;
    private static final int WARNING_TEXT = 0xFFE65100;
    private static final int ERROR_BACKGROUND = 0xFFFFEBEE;
    private static final int ERROR_TEXT = 0xFFC62828;

    private BannerStyle() {
    }

    /** Returns the background colour (ARGB) for the severity. */
    public static int getBackgroundColor(int severity) {
        if (severity >= 2) {
            return ERROR_BACKGROUND;
        } else if (severity == 1) {
            return WARNING_BACKGROUND;
        }
        return INFO_BACKGROUND;
    }

    /** Returns the text colour (ARGB) for the severity. */
    public static int getTextColor(int severity) {
        if (severity >= 2) {
            return ERROR_TEXT;
        } else if (severity == 1) {
            return WARNING_TEXT;
        }
        return INFO_TEXT;
    }
}
