/*
 * One cell of the attach menu: a LinearLayout that inflates its own layout and binds either a
 * built-in entry looked up by numeric id, or a caller-supplied Option. Built-in entries (ids 101
 * to 107) carry click handlers that either start a runtime permission request or call a
 * PageActionListener method directly, and every handled click hides the owning dialog. A
 * caller-supplied option stores its id as the view tag, and a click reports that tag through
 * onResultReceived. The constructor used decides the path; only the id-based constructor fills the
 * limit and flag fields that the gallery permission callback forwards.
 */
package com.valtevel.woworker.customviews.attach;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valtevel.woworker.R;

import strings.StringDecoder;

import databinding.AttachMenuBinding;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.Glide;
import api.parser.StringUtils;

import com.gun0912.tedpermission.PermissionListener;

import com.gun0912.tedpermission.normal.TedPermission;

import app.media.callbacks.PageActionListener;

@SuppressLint("ViewConstructor")
public class AttachMenuView extends LinearLayout {

    /**
     * Dialog that contains this cell; every click handler here hides it after acting.
     */
    private AlertDialog dialog;

    private int itemId;
    /**
     * Forwarded unchanged to onLayoutChanged when gallery permission is granted. The Option
     * constructor leaves these at 0 and the flags at false.
     */
    private int maxCount, maxVideoCount = 0;
    private boolean allowMultiple, showVideo;
    private PageActionListener listener;

    public AttachMenuView(Context context, AlertDialog dialog, int itemId,
                          int maxCount, int maxVideoCount,
                          boolean allowMultiple, boolean showVideo, PageActionListener listener) {
        super(context);
        this.dialog = dialog;
        this.itemId = itemId;
        this.maxCount = maxCount;
        this.maxVideoCount = maxVideoCount;
        this.allowMultiple = allowMultiple;
        this.showVideo = showVideo;
        this.listener = listener;
        this.bindView();
    }

    /**
     * Describes either a resource icon (first constructor) or a URL icon with an id (second
     * constructor). The first constructor leaves id at 0 and iconUrl null, and bindOption loads
     * iconUrl in preference to iconRes whenever it is non-null.
     */
    public static class Option implements Serializable {
        public int id;
        public int iconRes;
        public String iconUrl, title;
        public boolean highlighted;
        public OnClickListener onClick;

        public Option(int iconRes, String title, boolean highlighted, OnClickListener onClick) {
            this.iconRes = iconRes;
            this.title = title;
            this.highlighted = highlighted;
            this.onClick = onClick;
        }

        public Option(int id, String iconUrl, String title, boolean highlighted, OnClickListener onClick) {
            this.id = id;
            this.iconUrl = iconUrl;
            this.title = title;
            this.highlighted = highlighted;
            this.onClick = onClick;
        }

    }

    /**
     * Anonymous HashMap subclass: the this:: references below point to the map's own private
     * forwarders, which call the outer view's handlers. Because it is a field initializer, the map
     * is filled before the constructor body calls bindView. Titles are translated once, when each
     * view is created.
     */
    HashMap<Integer, Option> itemsById = new HashMap<Integer, Option>() {{
        put(101, new Option(R.drawable.attach_camera, StringUtils.translate(StringDecoder.decode(-192111051214269L)), false, this::onCamera));
        put(102, new Option(R.drawable.attach_video, StringUtils.translate(StringDecoder.decode(-192136821018045L)), false, this::onVideo));
        put(103, new Option(R.drawable.attach_gallery, StringUtils.translate(StringDecoder.decode(-192162590821821L)), false, this::onGallery));
        put(104, new Option(R.drawable.attach_location, StringUtils.translate(StringDecoder.decode(-192196950560189L)), false, this::onLocation));
        put(105, new Option(R.drawable.attach_contact, StringUtils.translate(StringDecoder.decode(-192304324742589L)), false, this::onContact));
        put(106, new Option(R.drawable.attach_document, StringUtils.translate(StringDecoder.decode(-192338684480957L)), false, this::onFile));
        // Id 107 is the only entry marked highlighted, so bindView gives it a white icon on a gray
        // background.
        put(107, new Option(R.drawable.scroll_chat, StringUtils.translate(StringDecoder.decode(-192360159317437L)), true, this::onClose));
    }

        // Each forwarder ignores the clicked view and delegates to the matching outer handler.
        private void onCamera(View view) {
            onCameraClick();
        }

        private void onVideo(View view) {
            onVideoClick();
        }

        private void onGallery(View view) {
            onGalleryClick();
        }

        private void onLocation(View view) {
            onLocationClick();
        }

        private void onContact(View view) {
            onContactClick();
        }

        private void onFile(View view) {
            onFileClick();
        }

        private void onClose(View view) {
            onCloseClick();
        }
    };

    /**
     * Only the permission request starts here. The camera launch (listener.onFinish) happens in
     * the grant callback, which is asynchronous, so the dialog is hidden without waiting for the
     * answer.
     */
    private void onCameraClick() {
        requestPhotoPermission(101);
        dialog.hide();
    }

    private void onVideoClick() {
        // Id 102 maps to listener.onReset when permission is granted.
        requestPhotoPermission(102);
        dialog.hide();
    }

    /**
     * Contact, file and location entries skip any permission step and call onRetry, onStart2 and
     * onStop2 respectively.
     */
    private void onContactClick() {
        listener.onRetry();
        dialog.hide();
    }

    private void onCloseClick() {
        listener.onCancel();
        dialog.hide();
    }

    private void onFileClick() {
        listener.onStart2();
        dialog.hide();
    }

    private void onGalleryClick() {
        requestGalleryPermission();
        dialog.hide();
    }

    private void onLocationClick() {
        listener.onStop2();
        dialog.hide();
    }

    /**
     * The tag is the Integer id set in bindOption; the receiver casts it back to int.
     */
    private void onTagClick(View view) {
        listener.onResultReceived(view.getTag());
        dialog.hide();
    }

    /**
     * Inflates with attachToRoot true, so the layout becomes a child of this view. The container's
     * background must be a GradientDrawable for the cast to succeed. It is tinted white by
     * default, and highlighted entries override that with gray.
     */
    private void bindView() {

        AttachMenuBinding binding = AttachMenuBinding.inflate(
                (LayoutInflater) this.getContext().getSystemService(LayoutInflater.class),
                this, true);
        GradientDrawable drawable = (GradientDrawable) binding.container.getBackground();
        drawable.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);

        // An id missing from the map leaves only the tinted background, with no icon, title or
        // click listener.
        Option option = itemsById.get(itemId);
        if (option != null) {
            binding.getRoot().setVisibility(VISIBLE);
            binding.icon.setImageResource(option.iconRes);
            binding.title.setText(option.title);
            if (option.highlighted) {
                binding.icon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
                drawable.setColorFilter(0xFF888888, PorterDuff.Mode.SRC_ATOP);
            }
            setOnClickListener(option.onClick);
        }
    }

    /**
     * Same inflation and tinting as bindView, but for a caller-supplied option. A null option
     * leaves a blank, unclickable cell.
     */
    private void bindOption(Option option) {

        AttachMenuBinding binding = AttachMenuBinding.inflate(
                (LayoutInflater) this.getContext().getSystemService(LayoutInflater.class),
                this, true);
        GradientDrawable drawable = (GradientDrawable) binding.container.getBackground();
        drawable.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);

        if (option != null) {
            binding.getRoot().setVisibility(VISIBLE);

            if (option.iconUrl != null) {
                Glide.with(this.getContext())
                        .load(option.iconUrl)
                        .into(binding.icon);
            } else {
                binding.icon.setImageResource(option.iconRes);
            }

            binding.title.setText(option.title);
            if (option.highlighted) {
                binding.icon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
                drawable.setColorFilter(0xFF888888, PorterDuff.Mode.SRC_ATOP);
            }
            // The id is autoboxed into the tag, and onTagClick reads it back.
            setTag(option.id);
            setOnClickListener(this::onTagClick);
        }
    }

    /**
     * optionId chooses what happens on grant: 101 calls listener.onFinish and 102 calls
     * listener.onReset. Any other value does nothing, and a denial is ignored apart from the
     * library's denied message.
     */
    private void requestPhotoPermission(int optionId) {
        TedPermission.Builder permissionRequestBuilder = TedPermission.create();
        permissionRequestBuilder.setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionDenied(List<String> deniedPermission) {}

            @Override
            public void onPermissionGranted() {
                if (optionId == 101) {
                    listener.onFinish();
                } else if (optionId == 102) {
                    listener.onReset();
                }
            }
        });
        permissionRequestBuilder.setRationaleTitle(StringUtils.translate(StringDecoder.decode(-189422401686973L)));
        permissionRequestBuilder.setRationaleMessage(StringUtils.translate(StringDecoder.decode(-189516890967485L)));
        permissionRequestBuilder.setDeniedMessage(StringUtils.translate(StringDecoder.decode(-189542660771261L)));
        permissionRequestBuilder.setPermissions(StringDecoder.decode(-189581315476925L));
        permissionRequestBuilder.check();
    }

    /**
     * On grant, forwards the stored limits and flags to onLayoutChanged. API 33 and above request
     * two permissions; older versions request one.
     */
    private void requestGalleryPermission() {
        TedPermission.Builder permissionRequestBuilder = TedPermission.create();
        permissionRequestBuilder.setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionDenied(List<String> deniedPermission) {}

            @Override
            public void onPermissionGranted() {
                listener.onLayoutChanged(maxCount, maxVideoCount, allowMultiple, showVideo);
            }
        });
        permissionRequestBuilder.setRationaleTitle(StringUtils.translate(StringDecoder.decode(-189692984626621L)));
        permissionRequestBuilder.setRationaleMessage(StringUtils.translate(StringDecoder.decode(-189791768874429L)));
        permissionRequestBuilder.setDeniedMessage(StringUtils.translate(StringDecoder.decode(-189817538678205L)));
        if (Build.VERSION.SDK_INT >= 33) {
            permissionRequestBuilder.setPermissions(StringDecoder.decode(-189856193383869L),
                    StringDecoder.decode(-190015107173821L));
        } else {
            permissionRequestBuilder.setPermissions(StringDecoder.decode(-190169725996477L));
        }
        permissionRequestBuilder.check();
    }

    public AttachMenuView(Context context, AlertDialog dialog, Option option, PageActionListener listener) {
        super(context);
        this.dialog = dialog;
        this.listener = listener;
        this.bindOption(option);
    }
}
