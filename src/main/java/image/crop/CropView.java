/*
 * Operations on a crop view: progress display, restoring from a Bundle, rotating, flipping and
 * reporting its position.
 */
package image.crop;

import android.os.Bundle;

public interface CropView {
    void showProgress();

    void hideProgress();

    void restoreState(Bundle state);

    void rotateImage();

    void flipImage();

    int getPosition();
}
