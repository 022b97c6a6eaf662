package app.evaluation.contract;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

import app.model3.LoginConfig;

/**
 * Setup block questions
 */

public interface BlockQuestionsPresenter extends LoadingView {

    /**
     * Check and refresh for data
     */
    void onRefresh();

    /**
     * Show the error given by the service
     *
     * @param e error
     */
    void errorService(HappyException e);

    /**
     * Set the received data
     *
     * @param bundle received data
     */
    void showResult(LoginConfig bundle);
}
