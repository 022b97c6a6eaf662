package display;

import android.widget.ImageView;

import com.valtevel.woworker.R;

/**
 * One Glide target per image view, so the placeholder set on a view's target and the image later
 * loaded into it (Glide's into(target)) share the same state. The view holds its target, so both
 * go when the view goes.
 */
public final class ImageTargets {

    private ImageTargets() {
    }

    /** The target of the view, created on first use. */
    public static synchronized DrawableTarget target(ImageView view) {
        DrawableTarget target = (DrawableTarget) view.getTag(R.id.image_target);
        if (target == null) {
            target = new DrawableTarget(view);
            view.setTag(R.id.image_target, target);
        }
        return target;
    }
}
