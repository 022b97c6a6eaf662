/*
 * View contract for starting and finishing a loading state and for showing messages, an empty
 * state or service errors.
 */
package app.ui.contracts;

import com.valtevel.woworker.utils.exceptions.HappyException;

public interface LoadingView {
    void showEmptyState();
    void showMessage(String title, String description);
    void errorService(HappyException exception);
    void finishLoading();
    void startLoading(String title, boolean autoClear);
}
