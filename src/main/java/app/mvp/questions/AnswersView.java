/*
 * Form-answering screen contract on top of LoadingView. A presenter pushes a Survey to it, with a
 * flag for a required signature, and drives scrolling, date and choice dialogs, help text, a
 * counter and the no-results state. It reads back what the user entered: answers, comment and
 * signature. Item clicks reach the presenter through the ItemClickListener it registers.
 */
package app.mvp.questions;

import forms.ItemClickListener;

import android.text.Spanned;

import com.valtevel.woworker.beans.Answer;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.LoadingView;

import app.model3.Survey;

public interface AnswersView extends LoadingView
{
    void showForm(Survey form, boolean signatureRequired);

    void setItemClickListener(ItemClickListener listener);

    void scrollToPosition(int position);

    void setPosition(int position);

    void showDate(String format);

    void showDialog(String questionId, boolean showChoices, boolean multipleChoice, boolean showDate);

    void clearForm();

    void hideKeyboard();

    void errorService(HappyException exception);

    String getSignature();

    String getComment();

    void showHelpText(Spanned helpText);

    ArrayList<Answer> getAnswers();

    void submitForm();

    void showCounter(int sessions);

    void showNoResults();

    /** Shows or hides the send button (View.VISIBLE, INVISIBLE or GONE). */
    void setSendButtonVisibility(int visibility);
}
