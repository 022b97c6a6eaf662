/*
 * Fills a horizontally scrolling row with one fixed-size thumbnail per ImageSize entry, loading
 * each entry's URL with Glide, and hands that URL to an external viewer when its thumbnail is
 * tapped.
 */
package com.valtevel.woworker.customviews.media_view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.valtevel.woworker.beans.ImageSize;

import java.util.ArrayList;

import api.parser.DeviceInfo;

/**
 * A horizontal, scrolling row of square thumbnails. Tapping one opens the image with the device's
 * viewer.
 */
public class MediaListView extends HorizontalScrollView {

    /**
     * A HorizontalScrollView takes a single direct child, so the thumbnails are added to this row
     * rather than to the view itself.
     */
    private LinearLayout row;

    public MediaListView(Context context) {
        super(context);
        init();
    }

    public MediaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    /** Shows one thumbnail per image, replacing any shown before. */
    public void setMedias(ArrayList<ImageSize> medias) {
        // Clearing first makes each call replace the earlier thumbnails, and a null list leaves
        // the row empty.
        row.removeAllViews();
        if (medias == null) {
            return;
        }
        // Each thumbnail is an 80dp square followed by a 4dp right margin, the last one included.
        int size = DeviceInfo.dpToPx(80);
        int gap = DeviceInfo.dpToPx(4);
        for (final ImageSize media : medias) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = gap;
            row.addView(image, params);
            // With the application context, the load is not tied to an activity's lifecycle.
            Glide.with(getContext().getApplicationContext()).load(media.getUrl()).into(image);
            image.setOnClickListener(v -> open(media.getUrl()));
        }
    }

    private void open(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        // With no app able to view the URL, startActivity would throw, so it is only called when
        // resolveActivity finds one; NEW_TASK lets the start work from a context that is not an
        // activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(intent);
        }
    }
}
