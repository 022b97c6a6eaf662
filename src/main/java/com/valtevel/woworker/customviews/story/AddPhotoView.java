package com.valtevel.woworker.customviews.story;

import android.app.Activity;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import api.parser.DeviceInfo;
import app.activities.BaseActivity;
import app.attachments.ContentActionListener;
import images.ImageEntry;
import strings.StringDecoder;
import upload.ImageUploader;
import upload.UploadListener;

/**
 * The media of a new post or event: an add button that opens the gallery picker, and the chosen
 * images or video as thumbnails. A post carries either images or one video. Removing the media
 * tells the listener through onDeleteClicked. The media picked is uploaded at once with the
 * session the screen gives (showDocument), through the uploader of the chat's images, while the
 * screen waits behind its progress dialog; a file whose upload fails is dropped.
 */
public class AddPhotoView extends LinearLayout implements UploadListener {

    /** getDataType value when images are chosen (or nothing). */
    public static final int TYPE_IMAGES = 0;
    /** getDataType value when a video is chosen. */
    public static final int TYPE_VIDEO = 1;

    private final ArrayList<String> images = new ArrayList<>();
    /** The path each picked file was uploaded to, by the file's URI string. */
    private final HashMap<String, String> uploadedPaths = new HashMap<>();
    /** The picked files being uploaded, in the uploader's order. */
    private final ArrayList<String> uploading = new ArrayList<>();
    private String video;
    private ContentActionListener listener;
    private LinearLayout thumbnails;
    private ImageButton addButton;
    private ImageButton removeButton;
    private Activity host;
    private String sessionId;
    private int deliveryType;
    private boolean alwaysVisible;
    private int maxImages = 10;
    private boolean activeImages = true;
    private boolean activeVideos = true;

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

        addButton = new ImageButton(getContext());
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

    /**
     * The chosen images to send: a picked one by the path it was uploaded to, the others (URLs) as
     * they are; empty when none or when a video is chosen.
     */
    public ArrayList<String> getImages() {
        ArrayList<String> paths = new ArrayList<>();
        for (String image : images) {
            paths.add(pathOf(image));
        }
        return paths;
    }

    /** The chosen video to send, by the path it was uploaded to when picked, or null. */
    public String getVideo() {
        return video != null ? pathOf(video) : null;
    }

    private String pathOf(String media) {
        String path = uploadedPaths.get(media);
        return path != null ? path : media;
    }

    /** {@link #TYPE_VIDEO} when a video is chosen, else {@link #TYPE_IMAGES}. */
    public int getDataType() {
        return video != null ? TYPE_VIDEO : TYPE_IMAGES;
    }

    public boolean isMediaSelected() {
        return video != null || !images.isEmpty();
    }

    /**
     * Sets the screen and the session the media belongs to.
     *
     * @param activity  the screen that hosts this view.
     * @param sessionId the session the media is sent with.
     */
    public void showDocument(Activity activity, String sessionId) {
        this.host = activity;
        this.sessionId = sessionId;
    }

    /**
     * Sets the kind of content the media is attached to (2 for an event).
     */
    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * @param alwaysVisible true keeps the add button shown while media is chosen; false hides it
     *                      until the media is removed.
     */
    public void setAlwaysVisible(boolean alwaysVisible) {
        this.alwaysVisible = alwaysVisible;
    }

    /** The most images the user may choose; 0 or less keeps the default of 10. */
    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages > 0 ? maxImages : 10;
    }

    /** Whether the user may choose images. */
    public void setActiveImages(boolean activeImages) {
        this.activeImages = activeImages;
    }

    /** Whether the user may choose a video. */
    public void setActiveVideos(boolean activeVideos) {
        this.activeVideos = activeVideos;
    }

    /** Applies the limits: images beyond the most allowed are dropped, and the media shown again. */
    public void applyConfig() {
        while (images.size() > maxImages) {
            images.remove(images.size() - 1);
        }
        showThumbnails();
    }

    /** Shows the given images, URLs or URI strings, in place of the media chosen so far. */
    public void setImageUrls(ArrayList<String> urls) {
        images.clear();
        video = null;
        if (urls != null) {
            images.addAll(urls);
        }
        showThumbnails();
    }

    /** Shows the chosen media and the buttons again. */
    public void refresh() {
        showThumbnails();
    }

    /** Adds images, given as URI strings or URLs, in place of a chosen video. */
    public void addImages(ArrayList<String> urls) {
        video = null;
        images.addAll(urls);
        showThumbnails();
    }

    /** Shows a video already online, given by its URL, as the chosen media. */
    public void setOnlineThumbnail(String url) {
        images.clear();
        video = url;
        showThumbnails();
    }

    /**
     * Puts back the media of content being edited, without telling the listener.
     *
     * @param urls        the content's images.
     * @param videos      the content's videos; only the first is kept.
     * @param documentUrl the content's document, which this view does not show.
     */
    public void restoreMedia(ArrayList<String> urls, ArrayList<String> videos, String documentUrl) {
        images.clear();
        video = null;
        if (urls != null) {
            images.addAll(urls);
        }
        if (videos != null && !videos.isEmpty()) {
            images.clear();
            video = videos.get(0);
        }
        showThumbnails();
    }

    /** Ends editing: pending thumbnail loads are cancelled and the buttons no longer react. */
    public void finishEditing() {
        for (int i = 0; i < thumbnails.getChildCount(); i++) {
            if (thumbnails.getChildAt(i) instanceof ImageView) {
                Glide.with(getContext().getApplicationContext()).clear(thumbnails.getChildAt(i));
            }
        }
        addButton.setEnabled(false);
        removeButton.setEnabled(false);
    }

    private void openGallery() {
        Context context = host != null ? host : getContext();
        if (!(context instanceof BaseActivity)) {
            return;
        }
        BaseActivity activity = (BaseActivity) context;
        host = activity;
        if (!activeImages && !activeVideos) {
            return;
        }
        Intent intent = GalleryPickerActivity.createIntent(activity, activeImages ? maxImages : 0,
                activeVideos ? 1 : 0, false, !activeVideos);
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
        upload(video != null ? Collections.singletonList(Uri.parse(video)) : uris);
    }

    private void upload(List<Uri> uris) {
        uploading.clear();
        for (Uri uri : uris) {
            uploading.add(uri.toString());
        }
        ((BaseActivity) host).showProgressDialog();
        // Uploaded as the chat's images are (MainPresenter.addMentions).
        new ImageUploader(host, sessionId, DeviceInfo.getBaseUrl(host), this)
                .upload(uris, StringDecoder.decode(-453897897840061L), null, null, false);
    }

    @Override
    public void onUploadCompleted(ImageEntry entry) {
        String media = uploading.remove(0);
        if (entry.getImage() != null) {
            uploadedPaths.put(media, entry.getImage().getPath());
        } else {
            images.remove(media);
            if (media.equals(video)) {
                video = null;
            }
            showThumbnails();
        }
    }

    @Override
    public void onUploadProgress(long progress) {
    }

    /** Every picked file was sent: the screen can go on. */
    @Override
    public void onRefresh() {
        ((BaseActivity) host).dismissProgressDialog();
    }

    /** Removes the chosen media and tells the listener. */
    public void clearMedia() {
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
        addButton.setVisibility(alwaysVisible || shown.isEmpty() ? VISIBLE : GONE);
        addButton.setEnabled(activeImages || activeVideos);
    }
}
