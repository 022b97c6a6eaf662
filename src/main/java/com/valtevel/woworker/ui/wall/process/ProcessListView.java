package com.valtevel.woworker.ui.wall.process;

import com.valtevel.woworker.beans.Process;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.LoadingView;

/**
 * The list of the user's processes.
 */
public interface ProcessListView extends LoadingView {

    /** Pending processes first, then the completed ones and the others. */
    void showProcesses(ArrayList<Process> processes);

    void errorService(HappyException exception);
}
