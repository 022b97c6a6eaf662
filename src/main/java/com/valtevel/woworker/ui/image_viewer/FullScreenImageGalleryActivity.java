package com.valtevel.woworker.ui.image_viewer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.valtevel.woworker.beans.Multimedia;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.activities.BaseActivity;
import strings.StringDecoder;

/**
 * Full-screen gallery of images: one page per file, starting at the given position. Callers use
 * open(...) or put the files and the position in the Intent themselves.
 */
public class FullScreenImageGalleryActivity extends BaseActivity {

    private static final String EXTRA_FILES = StringDecoder.decode(-364103016582589L);
    private static final String EXTRA_POSITION = StringDecoder.decode(-364150261222845L);

    /**
     * Opens the gallery over activity at position. The shared view, the flag and the last int
     * are accepted as the callers pass them and not used.
     */
    public static void open(Activity activity, ArrayList<MultimediaFile> files, ImageView sharedView,
                            boolean flag, int position, int extra) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, FullScreenImageGalleryActivity.class);
        intent.putExtra(EXTRA_FILES, files);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    /**
     * Same as the MultimediaFile form, for the sent-media grid: each item's URL becomes a
     * downloadable file.
     */
    public static void open(Activity activity, List<Multimedia> items, ImageView sharedView,
                            boolean flag, int position, int extra) {
        ArrayList<MultimediaFile> files = new ArrayList<>();
        for (Multimedia item : items) {
            files.add(new MultimediaFile(item.getUrl(), AppUtils.getFileName(item.getUrl()), true));
        }
        open(activity, files, sharedView, flag, position, extra);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<MultimediaFile> files = (ArrayList<MultimediaFile>) getIntent().getSerializableExtra(EXTRA_FILES);
        if (files == null) {
            files = new ArrayList<>();
        }

        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new ImagesAdapter(files));
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
        setContentView(pager);
    }

    /**
     * One ImageView per file, loaded by Glide from the file's URL.
     */
    private static class ImagesAdapter extends PagerAdapter {

        private final ArrayList<MultimediaFile> files;

        ImagesAdapter(ArrayList<MultimediaFile> files) {
            this.files = files;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(container.getContext().getApplicationContext()).load(files.get(position).getUrl()).into(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
