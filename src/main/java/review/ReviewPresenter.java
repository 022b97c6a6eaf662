package review;

import app.model3.PeriodHoliday;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Presenter of the evaluations review screen; implemented by EvaluationsReviewPresenter.
 */
public interface ReviewPresenter {

    /** Shows only completed periods when completedOnly, all otherwise. */
    void onFilterChanged(boolean completedOnly);

    void onPeriodsLoaded(PeriodHoliday holiday);

    void reload();

    void startLoading(String message, boolean closed);

    void finishLoading();

    void errorService(HappyException exception);
}
