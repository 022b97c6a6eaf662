/*
 * Screen contract for showing one evaluation block, built on the app.mvp LoadingView. It takes the
 * list adapter, saves instance state, shows messages, status colour and refresh state, enables
 * submitting, and displays a block of a UserPeriodComplete at a question position or opens one
 * question.
 */
package app.evaluations;

import android.os.Bundle;

import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.ui.profile.evaluations.block_detail.BlockDetailAdapter;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

public interface BlockDetailActivityView extends LoadingView {

    void setAdapter(BlockDetailAdapter adapter);
    void saveState(Bundle outState);
    void showMessage(String title);
    void setSubmitEnabled(boolean visible);
    void errorService(HappyException exception);
    void setRefreshing(boolean isRefreshing);
    void showBlockDetail(UserPeriodComplete userPeriodComplete, PeriodBlock periodBlock, int positionQuestion);
    void showStatus(int color, String status);
    void openQuestion(BlockQuestion question);
}
