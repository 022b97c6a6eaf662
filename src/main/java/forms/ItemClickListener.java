package forms;

import android.view.View;

import com.valtevel.woworker.beans.Answer;

import java.util.ArrayList;

/**
 * The part of a survey screen that shows the current question and collects its answer.
 */
public interface ItemClickListener {

    /** The view that shows the question. */
    View getView();

    /** The comment typed for the question. */
    String getComment();

    /** The answers chosen. */
    ArrayList<Answer> getAnswers();

    /** The drawn signature, when the question asks for one. */
    String getSignature();
}
