/*
 * Presenter contract for requesting balance and history and reading their stored versions.
 */
package app.catalog;

public interface CatalogPresenter {
    void requestBalance();
    String getFirstValue();
    void setView(CatalogView catalogView);
    String getSecondValue();
    void requestHistory();
}
