/*
 * Presenter for a periods screen: attach the view, load its data, and provide the screen title.
 */
package app.evaluation;

public interface PeriodsPresenterContract {
    void attachView(PeriodsView view);
    void loadData();
    String getTitle();
}
