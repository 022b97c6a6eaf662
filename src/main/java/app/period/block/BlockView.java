/*
 * Contract for a period question block view: bind fills it from the period, block, question and
 * position, getView returns the Android view, and setValueResponse takes a number.
 */
package app.period.block;

import android.view.View;

import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;

import app.evaluations.BlockQuestionPresenter;

public interface BlockView {
    void bind(UserPeriodComplete periodComplete, PeriodBlock block, BlockQuestion question, int position, BlockQuestionPresenter presenter);

    View getView();

    void setValueResponse(double drager_id);
}
