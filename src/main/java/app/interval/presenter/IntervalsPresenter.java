/*
 * Presenter contract for requesting interval pages or a search on behalf of an attached
 * IntervalsView.
 */
package app.interval.presenter;

import app.mvp.SessionView;

public interface IntervalsPresenter extends SessionView {
    void requestIntervals(int start, int filters, int order, String query, String limit, boolean type, boolean replace);

    void setView(IntervalsView view);

    void search(String searchTerm);
}
