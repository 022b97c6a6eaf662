/*
 * Builds the expenses request from the session, type and settlement id, sends it, and passes the
 * expenses or the error to the view. The progress dialog opened before the request is dismissed in
 * both callbacks.
 */
package com.valtevel.woworker.ui.profile.expenses.my_expenses;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.UrlBuilder;
import app.data.requests.ReportRequest;
import app.model3.UploadInfo;
import app.model3.UserSession;

/**
 * Loads the expenses of a type, and of a settlement when one is given
 * (/api/expenses/list_expenses), as the settlement add screen does.
 */
class MyExpensesPresenter implements ReportRequest.ReportCallback {

    private final MyExpensesView view;

    MyExpensesPresenter(MyExpensesView view) {
        this.view = view;
    }

    /** Without a session nothing is requested. */
    void loadExpenses(int type, String settlementId) {
        Context context = view.getContext();
        UserSession session = UserSession.getInstance(context);
        if (session != null) {
            // The settlement id may be null; the argument after it is passed as null too.
            String url = UrlBuilder.buildReportUrl(session.getSessionId(), type, settlementId,
                    null, DeviceInfo.getDeviceModel(context), DeviceInfo.getDeviceId(context));
            // An empty message opens the progress dialog through showToast; finishLoading in
            // either callback dismisses it.
            view.showToast("");
            ReportRequest.request(url, new Bundle(), this);
        }
    }

    @Override
    public void onReportLoaded(UploadInfo response, Bundle extras, String strResponse) {
        // The dialog is closed before the rows are built.
        view.finishLoading();
        view.showExpenses(response.getExpenses());
    }

    @Override
    public void failureCall(HappyException e) {
        // The dialog is closed before the error is handled, so the error is not shown under it.
        view.finishLoading();
        view.errorService(e);
    }
}
