package com.valtevel.woworker.ui.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.isseiaoki.simplecropview.CropImageView;
import com.valtevel.woworker.AndroidApplication;
import com.valtevel.woworker.customviews.attach.gallery.GalleryPickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import api.parser.DeviceInfo;
import app.activities.BaseActivity;
import app.activities.BaseFragment;
import app.activities.ResultLauncher;
import databinding.CropperBinding;
import image.crop.CropPresenterContract;
import image.crop.CropResultListener;
import image.crop.CropView;
import strings.StringDecoder;

import androidx.activity.result.ActivityResult;

/**
 * Crops a picked image to a fixed aspect ratio: the screen of image/crop (CropView,
 * CropPresenterContract, CropResultListener). The image comes as the Intent's data, or is taken
 * from the gallery or the camera; it can be rotated and flipped, and reset to how it came. A crop
 * finishes with result code 144 and the path of the cropped JPEG, which CompanyDetailFragment
 * reads back. Cancel or an unreadable image gives RESULT_CANCELED.
 */
public class CropperActivity extends BaseActivity implements CropView, CropPresenterContract, CropResultListener {

    /** Result code of a successful crop, checked by the callers. */
    public static final int RESULT_CROPPED = 144;

    private static final String EXTRA_ASPECT_X = CropperActivity.class.getName() + ".aspectX";
    private static final String EXTRA_ASPECT_Y = CropperActivity.class.getName() + ".aspectY";
    private static final String STATE_ROTATION = CropperActivity.class.getName() + ".rotation";
    private static final String STATE_FLIPPED = CropperActivity.class.getName() + ".flipped";

    private CropperBinding binding;
    private CropImageView cropView;
    /** The image as it came, before rotation and flip. */
    private Bitmap original;
    private int rotation;
    private boolean flipped;
    private Uri capturedUri;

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
        binding = CropperBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        cropView = binding.cropView;
        onAspectRatioClicked();

        binding.rotateButton.setOnClickListener(v -> onRotateClicked());
        binding.flipButton.setOnClickListener(v -> onFlipClicked());
        binding.resetButton.setOnClickListener(v -> onResetClicked());
        binding.galleryButton.setOnClickListener(v -> openGallery());
        binding.cameraButton.setOnClickListener(v -> openCamera());
        binding.cancelButton.setOnClickListener(v -> onCancelClicked());
        binding.cropButton.setOnClickListener(v -> onCropClicked());

        restoreState(savedInstanceState);
        onImageSelected(getIntent().getData());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_ROTATION, rotation);
        outState.putBoolean(STATE_FLIPPED, flipped);
        super.onSaveInstanceState(outState);
    }

    // ===== CropView =====

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void restoreState(Bundle state) {
        if (state != null) {
            rotation = state.getInt(STATE_ROTATION);
            flipped = state.getBoolean(STATE_FLIPPED);
        }
    }

    @Override
    public void rotateImage() {
        rotation = (rotation + 90) % 360;
        showImage();
    }

    @Override
    public void flipImage() {
        flipped = !flipped;
        showImage();
    }

    /** The rotation of the shown image, in degrees. */
    @Override
    public int getPosition() {
        return rotation;
    }

    // ===== CropResultListener =====

    /** Reset is offered only while the image differs from how it came. */
    @Override
    public void onCropStateChanged(CropView view) {
        binding.resetButton.setEnabled(view.getPosition() != 0 || flipped);
    }

    // ===== CropPresenterContract =====

    @Override
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            return;
        }
        capturedUri = DeviceInfo.createImageUri(this);
        if (capturedUri == null) {
            return;
        }
        // As AttachPicker does before each launch that goes to another app's activity.
        AndroidApplication.externalIntentFlag = 1;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        launchActivityForResult(intent, result -> {
            if (result.getResultCode() == RESULT_OK) {
                DeviceInfo.processCapturedUri(capturedUri, this);
                onImageSelected(capturedUri);
            }
        });
    }

    @Override
    public void openGallery() {
        launchActivityForResult(GalleryPickerActivity.createIntent(this, 1, 0, true, true), result -> {
            ArrayList<Uri> picked = GalleryPickerActivity.readResult(result);
            if (!picked.isEmpty()) {
                onImageSelected(picked.get(0));
            }
        });
    }

    @Override
    public void onRotateClicked() {
        rotateImage();
    }

    @Override
    public void onFlipClicked() {
        flipImage();
    }

    @Override
    public void setCropMode(CropImageView.CropMode mode) {
        cropView.setCropMode(mode);
    }

    @Override
    public void onCropClicked() {
        onSaveClicked();
    }

    @Override
    public void onCancelClicked() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onSaveClicked() {
        showProgress();
        Bitmap cropped = cropView.getCroppedBitmap();
        File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        boolean saved = cropped != null && writeJpeg(cropped, file);
        hideProgress();
        if (saved) {
            onImageSaved(Uri.fromFile(file));
        } else {
            onCancelClicked();
        }
    }

    @Override
    public void onResetClicked() {
        rotation = 0;
        flipped = false;
        showImage();
    }

    /** The frame the starter asked for: its aspectX:aspectY, else a square. */
    @Override
    public void onAspectRatioClicked() {
        int aspectX = getIntent().getIntExtra(EXTRA_ASPECT_X, 1);
        int aspectY = getIntent().getIntExtra(EXTRA_ASPECT_Y, 1);
        if (aspectX > 0 && aspectY > 0) {
            cropView.setCustomRatio(aspectX, aspectY);
        } else {
            setCropMode(CropImageView.CropMode.SQUARE);
        }
    }

    @Override
    public void onImageSelected(Uri uri) {
        Bitmap bitmap = readImage(uri);
        if (bitmap == null) {
            // Nothing readable came: the starter gets no crop.
            if (original == null) {
                onCancelClicked();
            }
            return;
        }
        original = bitmap;
        showImage();
    }

    @Override
    public void onImageSaved(Uri uri) {
        Intent data = new Intent();
        data.putExtra(StringDecoder.decode(-245003573464509L), uri.getPath());
        setResult(RESULT_CROPPED, data);
        finish();
    }

    @Override
    public void finishLoading() {
        hideProgress();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** Shows the image as it came, turned by rotation and mirrored when flipped. */
    private void showImage() {
        if (original == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        if (flipped) {
            matrix.postScale(-1, 1);
        }
        cropView.setImageBitmap(Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true));
        onCropStateChanged(this);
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

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
