/*
 * Operations on a block's questions: selecting, updating and removing them, recording text
 * answers, reporting unsaved changes, and saving or submitting answers for a user id and period
 * id.
 */
package app.evaluations;

import com.valtevel.woworker.beans.BlockQuestion;

import java.util.ArrayList;

public interface BlockQuestionPresenter {
    void selectQuestion(BlockQuestion question);
    void updateQuestions(int positionToWatch, ArrayList<BlockQuestion> items);
    void updateTextAnswer(String answer, String value);
    void removeQuestion(BlockQuestion question);
    boolean hasChanges();
    void saveAnswers(String userId, int idPeriod, ArrayList<BlockQuestion> questions);
    void submitAnswers(String userId, int idPeriod, ArrayList<BlockQuestion> questions);
}
