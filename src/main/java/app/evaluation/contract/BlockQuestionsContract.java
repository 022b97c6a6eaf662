package app.evaluation.contract;

import app.model3.LoginConfig;

/**
 * Block and block questions contract
 */

public interface BlockQuestionsContract {

    /**
     * Show the information of the selected period
     *
     * @param blockQuestions block questions received
     * @param status    status of the period
     */
    void showBlockData(LoginConfig blockQuestions, String status);

    /**
     * Attach the view to continue
     *
     * @param view view that contains the needed information
     */
    void attachView(BlockQuestionsView view);
}
