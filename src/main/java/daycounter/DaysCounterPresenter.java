/*
 * Presenter contract for the day-counter screen: the fragment calls restoreState, load and
 * refresh, while the repository reports back through onDataLoaded, showMessage, errorService and
 * finishLoading.
 */
package daycounter;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.DaysCounterList;

public interface DaysCounterPresenter {
    void load();

    void showMessage(String message);

    void restoreState(Bundle args);

    String getHelpMessage();

    void refresh();

    void onDataLoaded(DaysCounterList list);

    void errorService(HappyException exception);

    void finishLoading();
}
