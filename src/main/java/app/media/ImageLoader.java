package app.media;

import android.widget.ImageView;
import com.bumptech.glide.Glide;

/**
 * Loads an image from a URL into one ImageView (Glide).
 */
public class ImageLoader {

    private final ImageView target;

    /**
     * @param target the view the images are shown in.
     */
    public ImageLoader(ImageView target) {
        this.target = target;
    }

    /**
     * Loads url into the view; a null or empty url clears it.
     */
    public void load(String url) {
        Glide.with(target).load(url).into(target);
    }
}
