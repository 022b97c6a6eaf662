/*
 * Marks the action it was built with as done, sending its item id with the session, language and
 * app version. showToast opens the progress dialog first, and both callbacks close it before
 * telling the view the action finished or passing on the error. The reply's content is not read:
 * any successful callback counts as done.
 */
package com.valtevel.woworker.ui.wall.process.detail.actions.detail_action.question;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.UrlBuilder;
import app.data.ServiceResponse;
import app.data.requests.FinishActionRequest;
import app.model3.UserSession;
import process.action.ProcessActionItem;

/**
 * Marks the question action of a process as done (/api/process/finish_action).
 */
class ActionQuestionPresenter implements FinishActionRequest.FinishActionCallback {

    private final ActionQuestionView view;
    private final ProcessActionItem action;

    ActionQuestionPresenter(ActionQuestionView view, ProcessActionItem action) {
        this.view = view;
        this.action = action;
    }

    /** Without a session nothing is requested. */
    void finishAction() {
        Context context = view.getContext();
        UserSession session = UserSession.getInstance(context);
        if (session != null) {
            String url = UrlBuilder.buildFinishActionUrl(session.getSessionId(), action.getItemId(),
                    DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            // An empty message still opens the activity's progress dialog, which either callback
            // closes.
            view.showToast("");
            FinishActionRequest.request(url, new Bundle(), this);
        }
    }

    @Override
    public void onActionFinished(ServiceResponse response, Bundle extras) {
        view.finishLoading();
        // The view then sets RESULT_OK and closes, which makes the process detail reload.
        view.showActionFinished();
    }

    @Override
    public void failureCall(HappyException e) {
        view.finishLoading();
        view.errorService(e);
    }
}
