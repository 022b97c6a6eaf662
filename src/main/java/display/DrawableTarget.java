package display;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide target for an image view that shows a placeholder until (and unless) the image
 * arrives. The placeholder can be changed at any time; it shows at once while no image is loaded.
 */
public class DrawableTarget extends CustomViewTarget<ImageView, Drawable> {

    private Drawable placeholder;
    private boolean loaded;

    public DrawableTarget(@NonNull ImageView view) {
        super(view);
    }

    /** Sets the drawable shown while no image is loaded. */
    public void setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
        if (!loaded) {
            view.setImageDrawable(placeholder);
        }
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        loaded = true;
        view.setImageDrawable(resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        loaded = false;
        view.setImageDrawable(errorDrawable != null ? errorDrawable : placeholder);
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholderDrawable) {
        loaded = false;
        view.setImageDrawable(placeholder);
    }
}
