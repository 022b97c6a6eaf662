package animation;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Small view animations.
 */
public final class ViewAnimator {

    private static final long HIGHLIGHT_MS = 600L;

    private ViewAnimator() {
    }

    /**
     * Gives the view a round background of the colour, flashing in from transparent, and leaves
     * it on that colour.
     */
    public static void highlight(View view, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.TRANSPARENT);
        view.setBackground(background);
        ObjectAnimator animator = ObjectAnimator.ofInt(background, "color", Color.TRANSPARENT, color);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setDuration(HIGHLIGHT_MS);
        animator.start();
    }
}
