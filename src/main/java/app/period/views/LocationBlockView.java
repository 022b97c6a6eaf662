/*
 * Backs a location block with one TextView: bind writes the block's comment and setValueResponse
 * overwrites it with the value's whole part, so whichever of the two runs last decides what shows.
 */
package app.period.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;

import app.evaluations.BlockQuestionPresenter;
import app.period.block.BlockView;

/**
 * A location block: shows the block's comment, and the selected value once one is set.
 */
public class LocationBlockView implements BlockView {

    private final TextView text;

    public LocationBlockView(Context context) {
        text = new TextView(context);
    }

    @Override
    public void bind(UserPeriodComplete periodComplete, PeriodBlock block, BlockQuestion question, int position, BlockQuestionPresenter presenter) {
        text.setText(block.getComment());
    }

    @Override
    public View getView() {
        return text;
    }

    @Override
    public void setValueResponse(double value) {
        // The cast to long drops the fraction toward zero: 3.7 shows as "3" and -2.5 as "-2".
        text.setText(String.valueOf((long) value));
    }
}
