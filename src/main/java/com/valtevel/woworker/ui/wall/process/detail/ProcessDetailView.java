/*
 * Implemented by ProcessDetailActivity; ProcessDetailPresenter calls showProcess with a loaded
 * process and errorService on failure.
 */
package com.valtevel.woworker.ui.wall.process.detail;

import com.valtevel.woworker.beans.Process;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

/**
 * One process with its actions.
 */
public interface ProcessDetailView extends LoadingView {

    void showProcess(Process process);

    void errorService(HappyException exception);
}
