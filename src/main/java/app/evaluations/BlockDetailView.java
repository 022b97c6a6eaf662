/*
 * Declares block-detail operations: loading and submitting a block, clearing answers, restoring
 * from a Bundle, and showing a period, question, answer or comment. It also exposes the current
 * period, block, items, position and BlockQuestionPresenter. It declares its own startLoading,
 * finishLoading and errorService instead of extending a LoadingView.
 */
package app.evaluations;

import android.os.Bundle;

import com.valtevel.woworker.beans.BaseData;
import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface BlockDetailView {

    void loadBlock();
    int getCurrentPosition();
    void clearAnswers();
    void errorService(HappyException exception);
    void finishLoading();
    void showPeriod(UserPeriodComplete userPeriodComplete, boolean addButtonSend);
    void restoreState(Bundle savedInstanceState);
    UserPeriodComplete getUserPeriod();
    ArrayList<BaseData> getItems();
    void showQuestion(BlockQuestion question);
    void showAnswer(BlockQuestion question);
    void showComment(BlockQuestion question);
    PeriodBlock getPeriodBlock();
    BlockQuestionPresenter getPresenter();
    void startLoading(String message, boolean isEnabled);
    void submitBlock();
}
