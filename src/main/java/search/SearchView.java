/*
 * Screen operations the search presenter drives beyond LoadingView: search text and focus, the
 * toolbar icon, the item and list dialogs, the empty view, starting loading and being told the
 * data changed.
 */
package search;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

import results.ListDialog;
import results.ResultItemsDialog;

public interface SearchView extends LoadingView {
    void setIcon(int index);

    void showWarning(String message);

    void clearFocus();

    void setSearchText(String text);

    void clearSearch();

    void showDialog(ResultItemsDialog dialog);

    void showListDialog(ListDialog dialog);

    void dismissDialog();

    void setEmptyVisible(boolean visible);

    void errorService(HappyException exception);

    void startLoading();

    void onDataUpdated();
}
