/*
 * Interface for the crop screen's user actions, such as camera, gallery, rotate, flip, crop mode,
 * aspect ratio, crop, save, reset and cancel. It also has callbacks for when an image Uri is
 * selected or saved, and inherits the loading-view methods.
 */
package image.crop;

import android.net.Uri;

import com.isseiaoki.simplecropview.CropImageView;

import app.mvp.LoadingView;

public interface CropPresenterContract extends LoadingView {
    void openCamera();

    void openGallery();

    void onRotateClicked();

    void onFlipClicked();

    void setCropMode(CropImageView.CropMode mode);

    void onCropClicked();

    void onCancelClicked();

    void onSaveClicked();

    void onResetClicked();

    void onAspectRatioClicked();

    void onImageSelected(Uri uri);

    void onImageSaved(Uri uri);
}
