/*
 * Shows a Decoration's splash image in an ImageView and takes it away after a set number of
 * seconds. showSplash hides the view at once for a null Decoration; otherwise the suffix of the
 * splash path picks one of two Glide loads. Both center-crop the image, hide the view if loading
 * fails, and on success start a timer whose finish hides it. With a null Context no load starts.
 */
package app.splash;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valtevel.woworker.beans.Decoration;

import com.bumptech.glide.Glide;

import strings.StringDecoder;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

public class SplashImageLoader {

    /**
     * Clearing the drawable as well as setting GONE drops the view's reference to the image and
     * frees its layout space.
     */
    private static void hideView(@NonNull ImageView imageView) {
        imageView.setImageDrawable(null);
        imageView.setVisibility(View.GONE);
    }

    public static void showSplash(@NonNull final ImageView imageView,
                                  @Nullable final Decoration decoration,
                                  @Nullable Context mContext) {
        if (decoration != null) {
            imageView.setVisibility(View.VISIBLE);
            // Keeps the lowercased text after the last occurrence of the decoded separator; if the
            // separator is absent, lastIndexOf gives -1 and substring(0) yields the whole
            // lowercased path.
            String fileType = decoration.getSplashApp().substring(decoration.getSplashApp().lastIndexOf(StringDecoder.decode(-60281325030845L)) + 1).toLowerCase();
            // Only an exact match with the second decoded string takes the animated load; any
            // other suffix, empty included, takes the static one.
            if (fileType.equals(StringDecoder.decode(-60289914965437L)))
                loadAnimatedSplash(imageView, decoration, mContext);
            else
                loadStaticSplash(imageView, decoration, mContext);
        } else {
            hideView(imageView);
        }
    }

    private static void loadAnimatedSplash(@NonNull final ImageView imageView,
                                          @NonNull final Decoration decoration,
                                          @Nullable Context mContext) {

        if( mContext != null) {
            // Using the application context ties the request to the application lifecycle instead
            // of a single screen's.
            Glide.with(mContext.getApplicationContext()).load(decoration.getSplashApp())
                    .centerCrop().listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    hideView(imageView);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The duration is in seconds: 3 gives 3000 ms for both the total and the tick
                    // interval, and the 1000L literal keeps the product in long arithmetic. onTick
                    // does nothing, so only onFinish matters, and the countdown starts when the
                    // image is ready, not when showSplash ran.
                    new CountDownTimer(decoration.getSplashAppDuration()*1000L, decoration.getSplashAppDuration()*1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            hideView(imageView);
                        }
                    }.start();
                    // Returning false lets Glide still put the drawable into the view; the
                    // listener only adds the timer.
                    return false;
                }
            }).into(imageView);
        }
    }

    private static void loadStaticSplash(@NonNull final ImageView imageView,
                                         @NonNull final Decoration decoration,
                                         @Nullable Context mContext) {
        // Same flow as the animated branch, except the image goes into this DrawableImageViewTarget built from
        // imageView.
        DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(imageView);
        if( mContext != null) {
            Glide.with(mContext.getApplicationContext()).load( decoration.getSplashApp())
                    .centerCrop().listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    hideView(imageView);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    new CountDownTimer(decoration.getSplashAppDuration()*1000L, decoration.getSplashAppDuration()*1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            hideView(imageView);
                        }
                    }.start();
                    return false;
                }
            }).into(imageViewTarget);
        }
    }
}
