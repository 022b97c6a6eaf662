// Stand-in for SimpleCropView (not served by any registry here): an ImageView that crops the
// bitmap it shows. There is no crop frame to drag: getCroppedBitmap() returns the largest centred
// part of the bitmap with the ratio of the crop mode (the centre square for SQUARE, the ratio
// given to setCustomRatio for CUSTOM, the whole bitmap for FREE). The app's code names the CropMode
// type (image/crop/CropPresenterContract) and its crop screen sets the mode, so the members here are
// the few a crop screen needs, under the library's names. Written from the app's callers.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropMode {
        FREE,
        SQUARE,
        CUSTOM
    }

    private CropMode cropMode = CropMode.SQUARE;
    private int ratioX = 1;
    private int ratioY = 1;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width:height of the crop; also switches the mode to CUSTOM. Non-positive values are refused. */
    public void setCustomRatio(int ratioX, int ratioY) {
        if (ratioX <= 0 || ratioY <= 0) {
            throw new IllegalArgumentException("ratio must be positive: " + ratioX + ":" + ratioY);
        }
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        this.cropMode = CropMode.CUSTOM;
    }

    /** The crop mode; CUSTOM uses the last ratio given to setCustomRatio (1:1 before any). */
    public void setCropMode(CropMode mode) {
        this.cropMode = mode;
    }

    /** The bitmap shown, or null when the view shows none (or a drawable that is no bitmap). */
    public Bitmap getImageBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** The centred crop of the shown bitmap, as a new bitmap; null when there is no bitmap. */
    public Bitmap getCroppedBitmap() {
        Bitmap source = getImageBitmap();
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int rx;
        int ry;
        switch (cropMode) {
            case FREE:
                return Bitmap.createBitmap(source, 0, 0, width, height);
            case CUSTOM:
                rx = ratioX;
                ry = ratioY;
                break;
            case SQUARE:
            default:
                rx = 1;
                ry = 1;
                break;
        }
        // The widest rectangle of ratio rx:ry that fits, centred.
        int cropWidth = width;
        int cropHeight = (int) ((long) width * ry / rx);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * rx / ry);
        }
        cropWidth = Math.max(1, Math.min(cropWidth, width));
        cropHeight = Math.max(1, Math.min(cropHeight, height));
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return Bitmap.createBitmap(source, left, top, cropWidth, cropHeight);
    }
}
