package com.valtevel.woworker.customviews;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.valtevel.woworker.beans.ImageSize;

import java.util.ArrayList;
import java.util.List;

import api.parser.DeviceInfo;
import app.model3.NewsItem;
import mediapost.MediaPostCallback;

/**
 * The media of a post or message: its images, one under the other, or the preview of a link (its
 * picture, title and text). Views in recycled rows are released when they leave the screen, and
 * when the lifecycle given to {@link #setLifecycle(Lifecycle)} ends.
 */
public class MediaPost extends LinearLayout implements LifecycleEventObserver {

    private static final int FIXED_HEIGHT_DP = 200;

    private final List<ImageView> imageViews = new ArrayList<>();
    private boolean downloadDisabled;
    private Lifecycle lifecycle;

    public MediaPost(Context context) {
        super(context);
        init();
    }

    public MediaPost(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    /**
     * Shows the images. Each entry is an image URL or an {@link ImageSize}. With fixedHeight the
     * images are cropped to one height; otherwise sized entries keep their aspect ratio.
     */
    public void setMedia(List<?> media, boolean fixedHeight) {
        release();
        removeAllViews();
        if (media == null) {
            return;
        }
        int gap = DeviceInfo.dpToPx(4);
        for (Object entry : media) {
            final String url;
            int width = 0;
            int height = 0;
            if (entry instanceof ImageSize) {
                ImageSize size = (ImageSize) entry;
                url = size.getUrl();
                width = size.getWidth();
                height = size.getHeight();
            } else {
                url = entry == null ? null : entry.toString();
            }
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            ImageView image = new ImageView(getContext());
            image.setAdjustViewBounds(true);
            LayoutParams params;
            if (fixedHeight || width <= 0 || height <= 0) {
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                params = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceInfo.dpToPx(FIXED_HEIGHT_DP));
            } else {
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int viewWidth = DeviceInfo.getScreenWidth(getContext());
                params = new LayoutParams(LayoutParams.MATCH_PARENT, viewWidth * height / width);
            }
            params.bottomMargin = gap;
            addView(image, params);
            imageViews.add(image);
            Glide.with(getContext().getApplicationContext()).load(url).into(image);
            image.setOnClickListener(v -> openImage(url));
        }
    }

    /** 1 stops the images from being opened or saved outside the app; 0 allows it. */
    public void setIsDownloadDisabled(int disabled) {
        this.downloadDisabled = disabled == 1;
    }

    /** Ties the view to a lifecycle: it is released when that lifecycle is destroyed. */
    public void setLifecycle(Lifecycle lifecycle) {
        if (this.lifecycle != null) {
            this.lifecycle.removeObserver(this);
        }
        this.lifecycle = lifecycle;
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    /**
     * Shows the preview of the callback's link: picture, title and, unless compact, the
     * description. Tapping it runs the callback's click listener.
     */
    public void setCallback(boolean compact, MediaPostCallback callback) {
        release();
        removeAllViews();
        if (callback == null) {
            return;
        }
        NewsItem preview = callback.getPreview();
        int padding = DeviceInfo.dpToPx(8);
        if (preview != null && !TextUtils.isEmpty(preview.getImage())) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, DeviceInfo.dpToPx(compact ? 120 : FIXED_HEIGHT_DP)));
            imageViews.add(image);
            Glide.with(getContext().getApplicationContext()).load(preview.getImage()).into(image);
        }
        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setPadding(padding, padding, padding, 0);
        String titleText = preview != null && !TextUtils.isEmpty(preview.getTitle()) ? preview.getTitle() : callback.getUrl();
        title.setText(titleText);
        addView(title);
        if (!compact && preview != null && !TextUtils.isEmpty(preview.getDescription())) {
            TextView description = new TextView(getContext());
            description.setPadding(padding, padding / 2, padding, padding);
            description.setMaxLines(3);
            description.setText(preview.getDescription());
            addView(description);
        }
        View.OnClickListener clickListener = callback.getClickListener();
        setOnClickListener(clickListener);
    }

    /** Stops the image loads and frees their memory. */
    public void release() {
        for (ImageView image : imageViews) {
            Glide.with(getContext().getApplicationContext()).clear(image);
        }
        imageViews.clear();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            release();
            owner.getLifecycle().removeObserver(this);
            lifecycle = null;
        }
    }

    private void openImage(String url) {
        if (downloadDisabled) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(intent);
        }
    }
}
