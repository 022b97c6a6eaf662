/*
 * Backs a scale question with one SeekBar whose range, 0 to MAX_VALUE, is set once in the
 * constructor. User moves count only after bind has stored a question and a presenter; before that
 * the listener drops them, and each later bind retargets the same bar.
 */
package app.period.views;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;

import app.evaluations.BlockQuestionPresenter;
import app.period.block.BlockView;

/**
 * A question answered on a scale from 0 to 10. Moving the bar, when the block can be edited,
 * keeps the value as the question's picked option and selects the question in the presenter.
 */
public class ScaleQuestionView implements BlockView {

    private static final int MAX_VALUE = 10;

    private final SeekBar scale;
    private BlockQuestion question;
    private BlockQuestionPresenter presenter;

    public ScaleQuestionView(Context context) {
        scale = new SeekBar(context);
        scale.setMax(MAX_VALUE);
        scale.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser leaves out changes made by setProgress in setValueResponse, so a
                // restored value is not written back or reported to the presenter.
                if (fromUser && presenter != null && question != null) {
                    // The progress number itself becomes the selected option id, so the ids here
                    // are the positions 0 to 10.
                    question.setSelectedOptionId(progress);
                    presenter.selectQuestion(question);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void bind(UserPeriodComplete periodComplete, PeriodBlock block, BlockQuestion question, int position, BlockQuestionPresenter presenter) {
        this.question = question;
        this.presenter = presenter;
        // bind never sets the progress; the shown value comes only from setValueResponse.
        scale.setEnabled(block.getCanEdit() == 1);
    }

    @Override
    public View getView() {
        return scale;
    }

    @Override
    public void setValueResponse(double value) {
        // Rounds to the nearest step: 6.5 gives 7 and 6.4 gives 6; SeekBar clamps anything outside
        // 0 to 10.
        scale.setProgress((int) Math.round(value));
    }
}
