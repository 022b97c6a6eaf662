package com.valtevel.woworker.ui.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.activities.BaseActivity;
import app.activities.BaseFragment;
import app.activities.ResultLauncher;
import strings.StringDecoder;

import androidx.activity.result.ActivityResult;

/**
 * Crops a picked image to a fixed aspect ratio. The image comes as the Intent's data; a crop
 * finishes with result code 144 and the path of the cropped JPEG, which CompanyDetailFragment
 * reads back. Cancel or an unreadable image gives RESULT_CANCELED.
 */
public class CropperActivity extends BaseActivity {

    /** Result code of a successful crop, checked by the callers. */
    public static final int RESULT_CROPPED = 144;

    private static final String EXTRA_ASPECT_X = CropperActivity.class.getName() + ".aspectX";
    private static final String EXTRA_ASPECT_Y = CropperActivity.class.getName() + ".aspectY";

    private CropImageView cropView;

    /**
     * Opens the cropper for image from fragment with an aspectX:aspectY frame; callback gets the
     * result. The flag is accepted as the callers pass it and not used.
     */
    public static void startForResult(BaseFragment fragment, Uri image, int aspectX, int aspectY, boolean flag,
                                      ResultLauncher.ResultCallback<ActivityResult> callback) {
        Intent intent = new Intent(fragment.requireContext(), CropperActivity.class);
        intent.setData(image);
        intent.putExtra(EXTRA_ASPECT_X, aspectX);
        intent.putExtra(EXTRA_ASPECT_Y, aspectY);
        fragment.launchForResult(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cropView = new CropImageView(this);
        int aspectX = getIntent().getIntExtra(EXTRA_ASPECT_X, 1);
        int aspectY = getIntent().getIntExtra(EXTRA_ASPECT_Y, 1);
        if (aspectX > 0 && aspectY > 0) {
            cropView.setCustomRatio(aspectX, aspectY);
        }

        Bitmap bitmap = readImage(getIntent().getData());
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropView.setImageBitmap(bitmap);

        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button crop = new Button(this);
        crop.setText(android.R.string.ok);
        crop.setOnClickListener(v -> saveCrop());

        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(crop, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private Bitmap readImage(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private void saveCrop() {
        Bitmap cropped = cropView.getCroppedBitmap();
        File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        if (cropped == null || !writeJpeg(cropped, file)) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(StringDecoder.decode(-245003573464509L), file.getAbsolutePath());
            setResult(RESULT_CROPPED, data);
        }
        finish();
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
