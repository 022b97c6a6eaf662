/*
 * Callbacks through which AttachmentRepository reports loading, errors and a completed save to its
 * presenter.
 */
package category.attach;

import com.valtevel.woworker.utils.exceptions.HappyException;

public interface AttachmentView {
    void startLoading(String textResource, boolean isCenter);

    void finishLoading();

    void errorService(HappyException exception);

    void onFilesRemoved();
}
