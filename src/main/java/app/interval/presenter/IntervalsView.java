/*
 * Screen-side contract the intervals presenter drives: loading state, interval lists, the empty
 * state and service errors.
 */
package app.interval.presenter;

import com.valtevel.woworker.beans.Interval;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.model3.MainNavigationTarget;

public interface IntervalsView {

    void startLoading(String message, boolean mustShowMessage);

    void finishLoading();

    boolean isLoading();

    /**
     * The presenter fills more with the replace flag it put in the request Bundle.
     */
    void showIntervals(ArrayList<Interval> intervals, boolean more);

    void showEmptyState();

    void setUserData(MainNavigationTarget userData);

    MainNavigationTarget getUserData();

    void errorService(HappyException exception);

    void clearIntervals();
}
