/*
 * Performs the network work for the settlement add screen and reports each result to the presenter
 * given through setPresenter. loadData fetches an expense report for a type and settlement id. It
 * passes a Bundle that ReportRequest returns to onReportLoaded. submitSettlement sends the
 * settlement with its chosen expenses and answers through onTeamLoaded. Both requests share
 * failureCall. setPresenter must be called before a response arrives, because every callback does
 * nothing while the presenter is null.
 */
package com.valtevel.woworker.ui.profile.expenses.settlement.add;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.Expense;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.model3.SettingsResponse;
import app.model3.UploadInfo;
import app.model3.UserSession;
import app.data.requests.ReportRequest;
import app.data.requests.TeamRequest;
import settlementadd.SettlementAddInteractorContract;
import settlementadd.SettlementAddPresenterContract;
import app.navigation.AppDatabase;
import strings.StringDecoder;
import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

class SettlementAddInteractor implements SettlementAddInteractorContract, ReportRequest.ReportCallback, TeamRequest.TeamCallback
{
    private final Context context;
    private final AppDatabase store;

    private SettlementAddPresenterContract presenter;

    public SettlementAddInteractor(Context context)
    {
        this.context = context;
        store = AppDatabase.getInstance(this.context);
    }

    public UserSession getUser()
    {
        return UserSession.getInstance(context);
    }

    @Override
    public void setPresenter(SettlementAddPresenterContract presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void loadData(int type, String settlementId) {
        UserSession user = getUser();
        // Without a session nothing is sent and no progress message appears, so the presenter gets
        // no callback at all.
        if(user != null){
            String url = UrlBuilder.buildReportUrl(user.getSessionId(), type, settlementId,
                    null, DeviceInfo.getDeviceModel(context),
                    DeviceInfo.getDeviceId(context));
            // Show loading dialog
            if(presenter != null){
                presenter.showMessage(StringUtils.translate(StringDecoder.decode(-256106063924669L)));
            }

            // Set arguments for callback
            Bundle arguments = new Bundle();
            // onReportLoaded reads the type back under this key.
            arguments.putInt(StringDecoder.decode(-256140423663037L), type);
            // The settlement id travels with the request as well, although onReportLoaded reads
            // back only the type.
            arguments.putString(StringDecoder.decode(-256161898499517L), settlementId);

            ReportRequest.request(url, arguments, this);
        }
    }

    @Override
    public void submitSettlement(String id, String name, ArrayList<Expense> expenses) {
        UserSession user = getUser();
        if(user != null){
            // The URL carries the session, the settlement id and name, and the whole expense list
            // passed in, so the on-screen selection is what gets saved.
            String url = UrlBuilder.buildSettlementSubmitUrl(user.getSessionId(), id, name, expenses,
                    DeviceInfo.getDeviceModel(context),
                    DeviceInfo.getDeviceId(context));
            // Show loading dialog
            if(presenter != null){
                presenter.showMessage(StringUtils.translate(StringDecoder.decode(-256174783401405L)));
            }
            TeamRequest.request(url, this);
        }
    }

    @Override
    public void onReportLoaded(UploadInfo response, Bundle arguments, String etag) {
        if(presenter != null){
            // The type read back here tells the presenter whether the response is the general
            // expense list (0) or one settlement's own expenses.
            presenter.onExpensesLoaded(response, arguments.getInt(StringDecoder.decode(-256140423663037L)));
            presenter.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException e) {
        if(presenter != null){
            // Shared by loadData and submitSettlement failures: the progress dialog is dismissed
            // first, then the view's exception handling runs.
            presenter.finishLoading();
            presenter.errorService(e);
        }
    }

    @Override
    public void onTeamLoaded(SettingsResponse response) {
        if(presenter != null){
            // Passing the saved settlement on makes the activity set its result and finish;
            // finishLoading still runs afterwards to dismiss the dialog.
            presenter.onSettlementSaved(response.getSettlement());
            presenter.finishLoading();
        }
    }
}
