/*
 * Backs a text question with one EditText: bind loads the stored answer and sets whether the field
 * can be edited. Typed changes flow back through the TextWatcher to the question and the
 * presenter. The watcher needs both references from bind and the field's focus.
 */
package app.period.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;

import app.evaluations.BlockQuestionPresenter;
import app.period.block.BlockView;

/**
 * A question answered with text. Editing is allowed only when the block can be edited; each
 * change is kept as the question's answer and selects the question in the presenter.
 */
public class TextQuestionView implements BlockView {

    private final EditText input;
    private BlockQuestion question;
    private BlockQuestionPresenter presenter;

    public TextQuestionView(Context context) {
        input = new EditText(context);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without focus, setText from bind or setValueResponse is not stored as the answer
                // and does not select the question; a missing question or presenter before the
                // first bind stops it too.
                if (presenter != null && question != null && input.hasFocus()) {
                    question.setAnswer(s.toString());
                    presenter.selectQuestion(question);
                }
            }
        });
    }

    @Override
    public void bind(UserPeriodComplete periodComplete, PeriodBlock block, BlockQuestion question, int position, BlockQuestionPresenter presenter) {
        this.question = question;
        this.presenter = presenter;
        // this.question already points to the new question here, so if the field still has focus
        // the watcher stores this same answer on it and selects it.
        input.setText(question.getAnswer());
        input.setEnabled(block.getCanEdit() == 1);
    }

    @Override
    public View getView() {
        return input;
    }

    @Override
    public void setValueResponse(double value) {
        // The cast keeps only the whole part: 12.9 shows as "12". While the field has focus, the
        // watcher saves it as the answer.
        input.setText(String.valueOf((long) value));
    }
}
