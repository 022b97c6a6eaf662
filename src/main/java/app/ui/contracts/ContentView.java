/*
 * Adds title, item count and empty-state display to the LoadingView imported from app.mvp.
 */
package app.ui.contracts;

import app.mvp.LoadingView;

import com.valtevel.woworker.utils.exceptions.HappyException;

public interface ContentView extends LoadingView {

    void showTitle(String title);
    void showEmptyState();
    void showCount(int count);
    void errorService(HappyException exception);
}
