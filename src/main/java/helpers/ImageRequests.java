package helpers;

import android.view.View;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Starts image requests (Glide) for a view.
 */
public final class ImageRequests {

    private ImageRequests() {
    }

    /**
     * @return the Glide request manager of the view's screen.
     */
    public static RequestManager with(View view) {
        return Glide.with(view);
    }
}
