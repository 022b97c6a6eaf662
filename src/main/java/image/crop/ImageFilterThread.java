/*
 * Applies a brightness and contrast colour matrix to a bitmap on a background thread and shows the
 * result in an ImageView. setBrightnessContrast installs the filter on the shared Paint and raises
 * the volatile running flag. run waits for that flag, draws the source through the Paint into a
 * second bitmap, and posts applyFilteredBitmap to the Handler, which sets the image and lowers the
 * flag.
 */
package image.crop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.widget.ImageView;

public class ImageFilterThread extends Thread {
    private final ImageView targetView;
    private final Bitmap sourceBitmap;
    private final Bitmap filteredBitmap;
    private final Canvas filterCanvas;
    private final Paint filterPaint;
    private ColorMatrix colorMatrix;
    private ColorMatrixColorFilter colorFilter;
    /**
     * Volatile because setBrightnessContrast and applyFilteredBitmap write it from the caller's
     * thread while run reads it on this thread.
     */
    private volatile boolean running = false;
    private Handler uiHandler;

    public ImageFilterThread(ImageView targetView, Bitmap sourceBitmap) {
        this.targetView = targetView;
        this.sourceBitmap = sourceBitmap;
        // Output bitmap with the source's width, height and config, so a draw at 0,0 covers it
        // fully.
        this.filteredBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        this.filterCanvas = new Canvas(this.filteredBitmap);
        this.filterPaint = new Paint();
        // A Handler built with no Looper argument binds to the constructing thread's Looper, and
        // posted work runs there.
        this.uiHandler = new Handler();
    }

    private void applyFilteredBitmap() {
        this.targetView.setImageBitmap(this.filteredBitmap);
        // Lowering the flag sends run back to waiting until the next setBrightnessContrast call.
        this.running = false;
    }

    public void setBrightnessContrast(int brightness, float contrast) {
        float b = (float)brightness;
        // Each colour channel becomes contrast × value + brightness and alpha is unchanged, with
        // results clamped to 0–255. For example, contrast 1.5 and brightness 20 turn a red of 100
        // into 170.
        this.colorMatrix = new ColorMatrix(new float[]{contrast, 0.0F, 0.0F, 0.0F, b, 0.0F, contrast, 0.0F, 0.0F, b, 0.0F, 0.0F, contrast, 0.0F, b, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
        this.colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
        this.filterPaint.setColorFilter(this.colorFilter);
        this.running = true;
    }

    @Override
    public void run() {
        // Polls for a pending filter change, redraws off the UI thread and posts the result back
        while(true) {
            // Spins without sleeping until the flag is raised.
            while(!this.running) {
            }

            this.filterCanvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, this.filterPaint);
            this.uiHandler.post(() -> {
                this.applyFilteredBitmap();
            });
        }
    }

    /**
     * Returns the same Paint that run draws with, so changes made through it apply to the next
     * draw.
     */
    public Paint getPaint() {
        return this.filterPaint;
    }
}
