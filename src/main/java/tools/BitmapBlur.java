/*
 * Blurs a bitmap by shrinking it to a quarter of each side, running three rounds of a horizontal
 * then a vertical box blur over its ARGB pixels, and scaling the result back up to the source
 * size. Each round passes data from the pixel array to the buffer and back again, so the array
 * holds the result once all rounds are done.
 */
package tools;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs bitmaps in plain Java (a repeated box blur on a reduced copy), so it works on every
 * device.
 */
public final class BitmapBlur {

    /**
     * For example, 1080x1920 shrinks to 270x480, which is one sixteenth of the pixels to average.
     */
    private static final float SCALE = 0.25f;
    /**
     * The window covers up to 13 pixels: 6 on each side of the centre pixel.
     */
    private static final int RADIUS = 6;
    private static final int PASSES = 3;

    private BitmapBlur() {
    }

    /** Returns a blurred copy of the bitmap, the size of the original. */
    public static Bitmap blur(Context context, Bitmap source) {
        // Math.max keeps at least one pixel: a 1-pixel side scales to 0.25, which rounds to 0, and
        // becomes 1.
        int width = Math.max(1, Math.round(source.getWidth() * SCALE));
        int height = Math.max(1, Math.round(source.getHeight() * SCALE));
        // copy gives a mutable ARGB_8888 bitmap, which setPixels needs.
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true)
                .copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < PASSES; pass++) {
            boxBlur(pixels, buffer, width, height, true);
            boxBlur(buffer, pixels, width, height, false);
        }
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    /** One box blur pass along rows (horizontal) or columns, from in to out. */
    private static void boxBlur(int[] in, int[] out, int width, int height, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clamped at the edges, and count records how many pixels it
                // actually covered. At i = 0, for example, it averages 7 pixels, not 13.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int pixel = horizontal ? in[line * width + k] : in[k * width + line];
                    // Each channel is masked to 0 to 255 before it is summed.
                    a += (pixel >>> 24) & 0xFF;
                    r += (pixel >> 16) & 0xFF;
                    g += (pixel >> 8) & 0xFF;
                    b += pixel & 0xFF;
                    count++;
                }
                // Integer division truncates. Each average stays between 0 and 255, so the shifted
                // channels never overlap.
                int value = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                if (horizontal) {
                    out[line * width + i] = value;
                } else {
                    out[i * width + line] = value;
                }
            }
        }
    }
}
