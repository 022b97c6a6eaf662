/*
 * Lists the device's images, newest first, in a three-column grid with an OK button. Videos follow
 * the images when they are not filtered out and the video limit is above zero. Taps toggle items
 * in a selection capped separately for images and videos; in single mode, a tap on an unpicked
 * item ends the activity. The index-aligned lists items and videoFlags, together with selected,
 * are shared by the click handler, the counter and the adapter. createIntent and readResult must
 * use the same extra keys that onCreate and finishWithSelection read and write.
 */
package com.valtevel.woworker.customviews.attach.gallery;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import api.parser.Logger;
import app.activities.BaseActivity;
import strings.StringDecoder;

/**
 * Lets the user pick images (and videos, unless filtered out) from the device's gallery. The
 * caller passes the most images and videos allowed, whether only one item may be picked and
 * whether videos are left out. The picked items go back as a list of content URIs: with result
 * code 133 for a single pick and 126 for a multiple one.
 */
public class GalleryPickerActivity extends BaseActivity {

    /** Result code of a multiple pick. */
    public static final int RESULT_FILES_ADDED = 126;
    /** Result code of a single pick. */
    public static final int RESULT_FILES_SELECTED = 133;

    /**
     * items and videoFlags are parallel: entry i of videoFlags says whether items[i] came from the
     * video collection, and query appends to both together.
     */
    private final ArrayList<Uri> items = new ArrayList<>();
    private final ArrayList<Boolean> videoFlags = new ArrayList<>();
    /**
     * The picked URIs in tap order; this list is what goes back to the caller.
     */
    private final ArrayList<Uri> selected = new ArrayList<>();
    private int maxImages;
    private int maxVideos;
    private boolean singleSelection;
    private boolean filterVideo;
    private GalleryAdapter adapter;

    /** Builds the intent that opens the picker with its limits. */
    public static Intent createIntent(Context context, int maxImages, int maxVideos,
                                      boolean singleSelection, boolean filterVideo) {
        Intent intent = new Intent(context, GalleryPickerActivity.class);
        // Each option is stored under a key that onCreate reads back with the same decode call. If
        // only one side changes, the value is lost and onCreate falls back to its default.
        intent.putExtra(StringDecoder.decode(-191136093638077L), maxImages);
        intent.putExtra(StringDecoder.decode(-191183338278333L), maxVideos);
        intent.putExtra(StringDecoder.decode(-191230582918589L), singleSelection);
        intent.putExtra(StringDecoder.decode(-191282122526141L), filterVideo);
        return intent;
    }

    /** Reads the picked URIs from the picker's result; empty when nothing was picked. */
    public static ArrayList<Uri> readResult(ActivityResult result) {
        ArrayList<Uri> uris = null;
        // A result without data, or with any other code such as RESULT_CANCELED, yields an empty
        // list rather than null.
        if (result.getData() != null) {
            if (result.getResultCode() == RESULT_FILES_ADDED) {
                uris = result.getData().getParcelableArrayListExtra(StringDecoder.decode(-191823288405437L));
            } else if (result.getResultCode() == RESULT_FILES_SELECTED) {
                uris = result.getData().getParcelableArrayListExtra(StringDecoder.decode(-191844763241917L));
            }
        }
        return uris == null ? new ArrayList<>() : uris;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The defaults when an extra is absent are one image, no videos, multiple selection and
        // videos included. With maxVideos at 0, the video query is skipped.
        maxImages = intent.getIntExtra(StringDecoder.decode(-191136093638077L), 1);
        maxVideos = intent.getIntExtra(StringDecoder.decode(-191183338278333L), 0);
        singleSelection = intent.getBooleanExtra(StringDecoder.decode(-191230582918589L), false);
        filterVideo = intent.getBooleanExtra(StringDecoder.decode(-191282122526141L), false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new GalleryAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onItemClicked(position));
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> finishWithSelection());
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        loadMedia();
    }

    private void loadMedia() {
        items.clear();
        videoFlags.clear();
        // Images are queried first, so every image comes before every video in the grid. Each
        // query sorts by DATE_ADDED descending only within its own collection.
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
        if (!filterVideo && maxVideos > 0) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        }
        adapter.notifyDataSetChanged();
    }

    private void query(Uri collection, boolean video) {
        String[] projection = {MediaStore.MediaColumns._ID};
        // try-with-resources closes the cursor even on the early return. Only _ID is read, and
        // each item's URI is rebuilt by appending that id to the collection URI.
        try (Cursor cursor = getContentResolver().query(collection, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return;
            }
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
            while (cursor.moveToNext()) {
                items.add(ContentUris.withAppendedId(collection, cursor.getLong(idColumn)));
                videoFlags.add(video);
            }
        } catch (RuntimeException e) {
            // Without permission or a media store there is nothing to list.
            Logger.logError(GalleryPickerActivity.class.getSimpleName(), String.valueOf(collection), e);
        }
    }

    private void onItemClicked(int position) {
        Uri uri = items.get(position);
        // A tap on a picked item unpicks it before any mode or limit check, so unpicking is never
        // blocked.
        if (selected.remove(uri)) {
            adapter.notifyDataSetChanged();
            return;
        }
        if (singleSelection) {
            selected.clear();
            selected.add(uri);
            finishWithSelection();
            return;
        }
        boolean video = videoFlags.get(position);
        // Images and videos have separate caps. With maxImages 3 and one image picked, the count
        // of 1 is below 3, so the tap is accepted; at 3, further image taps are ignored without
        // notice.
        int limit = video ? maxVideos : maxImages;
        if (countSelected(video) < limit) {
            selected.add(uri);
            adapter.notifyDataSetChanged();
        }
    }

    private int countSelected(boolean video) {
        int count = 0;
        for (Uri uri : selected) {
            // Each picked URI's position is looked up to read its type flag; a URI that is not in
            // items is not counted.
            int index = items.indexOf(uri);
            if (index >= 0 && videoFlags.get(index) == video) {
                count++;
            }
        }
        return count;
    }

    private void finishWithSelection() {
        // Pressing OK with nothing picked cancels instead of returning an empty list.
        if (selected.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            // Single and multiple picks use different extra keys and result codes, matching the
            // two branches in readResult.
            if (singleSelection) {
                data.putParcelableArrayListExtra(StringDecoder.decode(-191844763241917L), selected);
                setResult(RESULT_FILES_SELECTED, data);
            } else {
                data.putParcelableArrayListExtra(StringDecoder.decode(-191823288405437L), selected);
                setResult(RESULT_FILES_ADDED, data);
            }
        }
        finish();
    }

    private class GalleryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused, and its ImageView is its only child, at index 0.
            FrameLayout cell = (FrameLayout) convertView;
            ImageView image;
            if (cell == null) {
                cell = new FrameLayout(GalleryPickerActivity.this);
                // Cells are square, a third of the screen width, to match the three grid columns.
                int size = DeviceInfo.getScreenWidth(GalleryPickerActivity.this) / 3;
                cell.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                image = new ImageView(GalleryPickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } else {
                image = (ImageView) cell.getChildAt(0);
            }
            Uri uri = items.get(position);
            // The image is loaded on every bind, so a recycled cell gets the picture for its new
            // position.
            Glide.with(getApplicationContext()).load(uri).into(image);
            // Picked items show half transparent; the adapter is notified after every change to
            // selected, so the grid stays in step.
            cell.setAlpha(selected.contains(uri) ? 0.5f : 1f);
            return cell;
        }
    }
}
