/*
 * Declares what the period list screen must provide: loading and refresh state, its swipe-refresh
 * widget and search field, the adapter setter, a search hint and clearing, list state restoring
 * and service error display.
 */
package periods;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

public interface PeriodListView extends LoadingView {

    boolean isRefreshing();

    SwipeRefreshLayout getSwipeRefresh();

    void restoreListState(Bundle bundle);

    void setAdapter(PeriodAdapter adapter);

    void showLoadingIndicator();

    void showSearchHint(String message);

    void errorService(HappyException error);

    void hideLoadingIndicator();

    void clearSearch();

    ClearableEditText getSearchField();
}
