package upload;

import images.ImageEntry;

/**
 * Receives the uploads of ImageUploader: each file uploaded and the progress of the current one.
 */
public interface UploadListener {

    /**
     * A file was uploaded.
     */
    void onUploadCompleted(ImageEntry entry);

    /**
     * Progress of the file being uploaded, from 0 to 100.
     */
    void onUploadProgress(long progress);

    /**
     * Every file of the batch was sent; screens that show the uploaded files reload them here.
     */
    default void onRefresh() {
    }
}
