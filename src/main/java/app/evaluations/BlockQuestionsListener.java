/*
 * Takes a BlockDetailView and receives the results of loading a block's questions and of saving
 * answers, with isSubmit marking a submission.
 */
package app.evaluations;

import com.valtevel.woworker.beans.BlockQuestion;

import java.util.ArrayList;

public interface BlockQuestionsListener {

    void attachView(BlockDetailView view);
    void onQuestionsLoaded(int period, int block, ArrayList<BlockQuestion> answers, boolean succes);
    void onAnswersSaved(int orgPeriodId, int blockId, ArrayList<BlockQuestion> questions, String response, boolean isSubmit);
}
