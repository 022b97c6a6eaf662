/*
 * Fetches one process by the id given at construction. It builds the URL from the session id,
 * process id, language and app version, opens the progress dialog through showToast, and sends
 * ProcessDetailRequest with itself as the callback. Both the success and failure callbacks close
 * the dialog first, then pass the process or the error to the view. The activity calls loadProcess
 * again after an action returns.
 */
package com.valtevel.woworker.ui.wall.process.detail;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.UrlBuilder;
import app.data.requests.ProcessDetailRequest;
import app.model3.ProcessResponse;
import app.model3.UserSession;

/**
 * Loads one process with its actions (/api/process/process_detail).
 */
class ProcessDetailPresenter implements ProcessDetailRequest.ProcessDetailCallback {

    private final ProcessDetailView view;
    private final String processId;

    ProcessDetailPresenter(ProcessDetailView view, String processId) {
        this.view = view;
        this.processId = processId;
    }

    /** Without a session nothing is requested. */
    void loadProcess() {
        Context context = view.getContext();
        UserSession session = UserSession.getInstance(context);
        if (session != null) {
            String url = UrlBuilder.buildProcessDetailUrl(session.getSessionId(), processId,
                    DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            // An empty message still opens the activity's progress dialog, which finishLoading
            // closes.
            view.showToast("");
            ProcessDetailRequest.request(url, new Bundle(), this);
        }
    }

    /** A reply without a process shows nothing. */
    @Override
    public void onProcessLoaded(ProcessResponse response, Bundle extras) {
        // The dialog is closed before the null check, so it goes away even when the reply holds no
        // process.
        view.finishLoading();
        if (response.getResponse() != null) {
            view.showProcess(response.getResponse());
        }
    }

    @Override
    public void failureCall(HappyException e) {
        view.finishLoading();
        view.errorService(e);
    }
}
