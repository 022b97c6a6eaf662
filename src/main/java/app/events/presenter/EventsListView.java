/*
 * Screen contract for the events list, used for refresh state, title, items, search results and
 * service errors.
 */
package app.events.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

public interface EventsListView extends LoadingView {

    void setRefreshing(boolean value);

    void showTitle(String title);

    void showItems(Object items);

    RecyclerView getRecyclerView();

    void errorService(HappyException exception);

    void showSearchResult(String title, boolean visible);
}
