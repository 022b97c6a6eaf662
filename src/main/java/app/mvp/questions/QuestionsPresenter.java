/*
 * Presenter contract for answering questions: it fetches questions per language, shows them in a
 * mode, keeps a signature path and saved values, computes time spent from a start timestamp, and
 * saves answers with comment and signature.
 */
package app.mvp.questions;

import com.valtevel.woworker.beans.Answer;
import com.valtevel.woworker.beans.Question;

import java.util.ArrayList;

import app.model3.UserSession;

public interface QuestionsPresenter
{
    String getComments();

    void saveAnswers(String answers, String answersArray, ArrayList<Answer> aAnswers, long timeSpent, String comment, String signature);

    void deleteQuestion(String questionId);

    void showQuestions(ArrayList<Question> questions, String mode);

    void setSignature(String path);

    long getElapsedTime(String startedOn, long delta);

    void attachView(MultimediaView view);

    UserSession getUserData();

    ArrayList<Question> getQuestions(String language);

    String getSavedValue(String attribute);

}
