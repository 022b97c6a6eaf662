/*
 * Starts page loads and searches for an area; results reach the SearchPresenter passed to setView.
 */
package search;

import app.model3.UserSession;

public interface SearchDataSource {
    void loadPage(String areaId, int page);

    void search(String query, String areaId, int page);

    void setView(SearchPresenter view);

    UserSession getUserData();
}
