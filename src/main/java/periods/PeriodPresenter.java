/*
 * Presenter contract: attach a PeriodView, switch tabs, translate words.
 */
package periods;

public interface PeriodPresenter {

    void attachView(PeriodView view);

    void selectTab(int tab);

    String translate(String word);
}
