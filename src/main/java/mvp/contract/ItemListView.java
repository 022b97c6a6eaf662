/*
 * Callbacks an item list screen implements: title, loading with an optional cancelable message,
 * per-position updates, adapter items and errors.
 */
package mvp.contract;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.LoginConfig;
import app.model3.StatusInfo;

public interface ItemListView {
    void showTitle(String title);

    void finishLoading();

    void startLoading(String message, boolean cancelable);

    void updateItem(int position, StatusInfo status);

    LoginConfig getAdapterItems();

    void errorService(HappyException exception);
}
