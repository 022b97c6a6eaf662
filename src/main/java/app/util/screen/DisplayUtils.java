/*
 * Converts density-independent sizes to pixels and reads the default display's width or height,
 * returning 0 whenever the context is null.
 */
package app.util.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import strings.StringDecoder;

public class DisplayUtils {

    /**
     * Multiplies dp by the display density and adds 0.5 before the int cast truncates, so
     * non-negative results round to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dpToPixels(Context context, int dp) {
        int pixels = 0;

        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(WindowManager.class);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            pixels = (int) ((dp * metrics.density) + 0.5f);
        }

        return pixels;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException; the height in pixels
     * comes from getSize on the default display.
     */
    public static int getScreenHeight(Context context) {
        int height = 0;

        if (context != null) {
            Point size = new Point();
            Activity activity = (Activity) context;
            activity.getWindowManager().getDefaultDisplay().getSize(size);
            height = size.y;
        }

        return height;
    }

    /**
     * Works like getScreenHeight but returns the x size, with the same Activity precondition.
     */
    public static int getScreenWidth(Context context) {
        int width = 0;

        if (context != null) {
            Point size = new Point();
            Activity activity = (Activity) context;
            activity.getWindowManager().getDefaultDisplay().getSize(size);
            width = size.x;
        }

        return width;
    }
}
