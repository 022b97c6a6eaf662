package com.valtevel.woworker.ui.wall.process.detail.actions.detail_action.question;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

/**
 * The question action of a process.
 */
public interface ActionQuestionView extends LoadingView {

    /** The action is done: the screen closes. */
    void showActionFinished();

    void errorService(HappyException exception);
}
