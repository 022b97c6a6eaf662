/*
 * Screen operations the day-counter presenter drives, on top of getContext, getActivity, showToast
 * and finishLoading inherited from LoadingView.
 */
package daycounter;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

public interface DaysCounterView extends LoadingView {
    void errorService(HappyException exception);

    void setEmptyState(boolean isEmpty);

    void setupList();

    void setAdapter(DaysCounterAdapter adapter);

    void hideLoading();
}
