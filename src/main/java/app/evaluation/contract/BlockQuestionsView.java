package app.evaluation.contract;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.LoginConfig;

/**
 * Represents the view that will display the period info and blocks of questions
 */

public interface BlockQuestionsView {

    /**
     * Get all the block questions
     *
     * @return list of all the block questions
     */
    LoginConfig getBlockQuestions();

    /**
     * Show a toast with the given message
     *
     * @param message message to show
     */
    void showMessage(String message);

    /**
     * Show the view with no information
     */
    void showEmpty();

    /**
     * Show the view for an error produced by the service
     *
     * @param exception error produced by the service
     */
    void errorService(HappyException exception);

    /**
     * Stop showing the loading view
     */
    void finishLoading();

    /**
     * Show the loading view
     *
     * @param message message to display
     * @param startAnimation if true will start the animation
     */
    void startLoading(String message, boolean startAnimation);
}
