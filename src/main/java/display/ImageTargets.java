package display;

import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One Glide target per image view, so the placeholder set on a view's target and the image later
 * loaded into it (Glide's into(target)) share the same state.
 */
public final class ImageTargets {

    private static final Map<ImageView, DrawableTarget> TARGETS = new WeakHashMap<>();

    private ImageTargets() {
    }

    /** The target of the view, created on first use. */
    public static synchronized DrawableTarget target(ImageView view) {
        DrawableTarget target = TARGETS.get(view);
        if (target == null) {
            target = new DrawableTarget(view);
            TARGETS.put(view, target);
        }
        return target;
    }
}
