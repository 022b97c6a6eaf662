/*
 * Loads the processes and hands them to the view. It builds the URL from the session id, language
 * and app version, opens the progress dialog through showToast, and sends ProcessListRequest with
 * itself as the callback. Both the success and failure callbacks close the dialog first, then pass
 * either one merged list or the error to the view.
 */
package com.valtevel.woworker.ui.wall.process;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.Process;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import api.parser.UrlBuilder;
import app.data.requests.ProcessListRequest;
import app.model3.ProcessList;
import app.model3.UserSession;

/**
 * Loads the user's processes (/api/process/processes) for the process list.
 */
class ProcessListPresenter implements ProcessListRequest.ProcessListCallback {

    private final ProcessListView view;

    ProcessListPresenter(ProcessListView view) {
        this.view = view;
    }

    /** Without a session nothing is requested. */
    void loadProcesses() {
        Context context = view.getContext();
        UserSession session = UserSession.getInstance(context);
        if (session != null) {
            String url = UrlBuilder.buildProcessesUrl(session.getSessionId(),
                    DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            // An empty message still opens the activity's progress dialog, which finishLoading in
            // either callback closes.
            view.showToast("");
            ProcessListRequest.request(url, new Bundle(), this);
        }
    }

    @Override
    public void onProcessesLoaded(ProcessList response, Bundle extras) {
        view.finishLoading();
        // The list is pending, then completed, then other. For example, 2 pending, 1 completed and
        // 3 other give 6 rows, where row 2 is the completed one.
        ArrayList<Process> processes = new ArrayList<>(response.getPending());
        processes.addAll(response.getCompleted());
        processes.addAll(response.getOther());
        view.showProcesses(processes);
    }

    @Override
    public void failureCall(HappyException e) {
        view.finishLoading();
        view.errorService(e);
    }
}
