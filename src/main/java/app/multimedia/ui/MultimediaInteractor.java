/*
 * Contract for fetching a company area's multimedia pages and reading the locally cached first
 * page.
 */
package app.multimedia.ui;

import app.mvp.SessionView;

public interface MultimediaInteractor extends SessionView {
    void setView(MultimediaView v);

    void loadData(boolean loadingFormCache, String idCompanyArea, int page, int pageSize, boolean order);

    String getCachedData(String idCompanyArea);
}
