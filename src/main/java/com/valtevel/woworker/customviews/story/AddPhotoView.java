package com.valtevel.woworker.customviews.story;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;

import com.bumptech.glide.Glide;
import com.valtevel.woworker.customviews.attach.gallery.GalleryPickerActivity;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import app.activities.BaseActivity;
import app.attachments.ContentActionListener;

/**
 * The media of a new post or event: an add button that opens the gallery picker, and the chosen
 * images or video as thumbnails. A post carries either images or one video. Removing the media
 * tells the listener through onDeleteClicked.
 */
public class AddPhotoView extends LinearLayout {

    /** getDataType value when images are chosen (or nothing). */
    public static final int TYPE_IMAGES = 0;
    /** getDataType value when a video is chosen. */
    public static final int TYPE_VIDEO = 1;

    private final ArrayList<String> images = new ArrayList<>();
    private String video;
    private ContentActionListener listener;
    private LinearLayout thumbnails;
    private ImageButton removeButton;

    public AddPhotoView(Context context) {
        super(context);
        init();
    }

    public AddPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = DeviceInfo.dpToPx(48);

        ImageButton addButton = new ImageButton(getContext());
        addButton.setImageResource(android.R.drawable.ic_menu_gallery);
        addButton.setOnClickListener(v -> openGallery());
        addView(addButton, new LayoutParams(size, size));

        thumbnails = new LinearLayout(getContext());
        thumbnails.setOrientation(HORIZONTAL);
        addView(thumbnails, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        removeButton = new ImageButton(getContext());
        removeButton.setImageResource(android.R.drawable.ic_menu_delete);
        removeButton.setOnClickListener(v -> clearMedia());
        removeButton.setVisibility(GONE);
        addView(removeButton, new LayoutParams(size, size));
    }

    /** The listener told when the media is removed. */
    public void setIAddPhoto(ContentActionListener listener) {
        this.listener = listener;
    }

    /** The chosen images as URI strings; empty when none or when a video is chosen. */
    public ArrayList<String> getImages() {
        return images;
    }

    /** The chosen video as a URI string, or null. */
    public String getVideo() {
        return video;
    }

    /** {@link #TYPE_VIDEO} when a video is chosen, else {@link #TYPE_IMAGES}. */
    public int getDataType() {
        return video != null ? TYPE_VIDEO : TYPE_IMAGES;
    }

    public boolean isMediaSelected() {
        return video != null || !images.isEmpty();
    }

    private void openGallery() {
        if (!(getContext() instanceof BaseActivity)) {
            return;
        }
        BaseActivity activity = (BaseActivity) getContext();
        Intent intent = GalleryPickerActivity.createIntent(activity, 10, 1, false, false);
        activity.launchActivityForResult(intent, this::onGalleryResult);
    }

    private void onGalleryResult(ActivityResult result) {
        ArrayList<Uri> uris = GalleryPickerActivity.readResult(result);
        if (uris.isEmpty()) {
            return;
        }
        images.clear();
        video = null;
        for (Uri uri : uris) {
            String type = getContext().getContentResolver().getType(uri);
            if (type != null && type.startsWith("video")) {
                video = uri.toString();
                images.clear();
                break;
            }
            images.add(uri.toString());
        }
        showThumbnails();
    }

    private void clearMedia() {
        images.clear();
        video = null;
        showThumbnails();
        if (listener != null) {
            listener.onDeleteClicked();
        }
    }

    private void showThumbnails() {
        thumbnails.removeAllViews();
        ArrayList<String> shown = new ArrayList<>(images);
        if (video != null) {
            shown.add(video);
        }
        int size = DeviceInfo.dpToPx(48);
        for (String uri : shown) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = DeviceInfo.dpToPx(4);
            thumbnails.addView(image, params);
            Glide.with(getContext().getApplicationContext()).load(Uri.parse(uri)).into(image);
        }
        removeButton.setVisibility(shown.isEmpty() ? GONE : VISIBLE);
    }
}
