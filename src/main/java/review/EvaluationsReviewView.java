package review;

import android.app.Activity;
import android.content.Context;

import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * The evaluations review screen; implemented by EvaluationsReviewActivity.
 */
public interface EvaluationsReviewView {

    void setAdapter(ReviewAdapter adapter);

    /** Opens the detail of one user period. */
    void openPeriodDetail(int userSessionId);

    void showList();

    void showEmpty();

    void showLoading(String message);

    void finishLoading();

    void errorService(HappyException exception);

    Activity getActivity();

    Context getContext();
}
