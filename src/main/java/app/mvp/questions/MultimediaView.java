/*
 * Contract for a screen that collects files for a multimedia Survey: it opens the camera or
 * gallery, holds MultimediaFile items the presenter can read, trim from the end or clear, and
 * reports upload state, loading and service errors.
 */
package app.mvp.questions;

import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.model3.Survey;

public interface MultimediaView
{
    void startLoading(String message, boolean cancellable);

    void finishLoading();

    Survey getMultimediaForm();

    void showCamera();

    void openGallery();

    void captureImage();

    ArrayList<MultimediaFile> getMultimediaFiles();

    boolean hasFiles();

    void removeLastFile();

    boolean isUploading();

    void errorService(HappyException exception);

    void clearFiles();
}
