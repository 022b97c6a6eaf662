package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Reads drawables through the context's theme.
 */
public final class ContextDrawables {

    private ContextDrawables() {
    }

    /** Returns the drawable, or null when the id is 0. */
    public static Drawable getDrawable(Context context, int drawableRes) {
        if (drawableRes == 0) {
            return null;
        }
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
