/*
 * Talks to the server for the settlement detail screen and keeps the last response for each
 * settlement and user in AppDatabase. getSettlement returns whatever cached body parses, then
 * requests fresh data. Updates by name and summary go through submitSettlement, and deletions
 * through sendRequest. Each request carries a Bundle with the ids needed to rebuild the cache key
 * in its callback, where the returned value is stored and the view is updated. setView must be
 * called before responses arrive, because each callback does nothing while view is null.
 */
package com.valtevel.woworker.ui.profile.expenses.settlement.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.SettingsResponse;
import app.model3.UserSession;
import app.data.requests.TeamAlertsRequest;
import app.data.requests.TeamDetailRequest;
import app.data.requests.TeamMembersRequest;
import settlement.SettlementView;
import settlement.SettlementPresenter;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;
import strings.StringDecoder;
import api.parser.DeviceInfo;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

class SettlementDetailInteractor implements SettlementPresenter, TeamDetailRequest.TeamDetailCallback, TeamMembersRequest.TeamMembersCallback, TeamAlertsRequest.TeamAlertsCallback
{
    private final Context context;
    private final AppDatabase store;

    private SettlementView view;

    public SettlementDetailInteractor(Context context)
    {
        this.context = context;
        store = AppDatabase.getInstance(this.context);
    }

    public UserSession getUser()
    {
        return UserSession.getInstance(context);
    }

    @Override
    public void setView(SettlementView view) {
        this.view = view;
    }

    @Override
    public SettingsResponse getSettlement(String settlementId) {
        // Starts empty, so callers get a non-null result even with no session or no cache.
        SettingsResponse responseObject = new SettingsResponse();
        UserSession user = getUser();
        if(user != null){
            // The stored value is parsed as a full response below, so what the callbacks save as
            // etag also serves as the cached body.
            String etag = store.loadValue(PreferenceKeys.buildKey(settlementId, user.getId()));

            // Try to parse the body
            if(!TextUtils.isEmpty(etag)){
                try {
                    // A body that fails to parse is ignored and the empty response is kept; the
                    // network request still goes out.
                    responseObject = ProfileParser.parseSettingsResponse(etag);
                } catch (HappyException ignored) {
                }
            }

            String url = UrlBuilder.buildSettlementDetailUrl(user.getSessionId(), settlementId,
                    DeviceInfo.getDeviceModel(context),
                    DeviceInfo.getDeviceId(context));

            // The loading message appears only when a cached settlement was parsed.
            if(view != null && responseObject.getSettlement() != null){
                // Show loading dialog
                view.showMessage(StringUtils.translate(StringDecoder.decode(-258090338815421L)));
            }

            // Set arguments
            Bundle arguments = new Bundle();
            arguments.putString(StringDecoder.decode(-258124698553789L), settlementId);
            // The cached value goes along so that onTeamDetailLoaded can tell whether the server
            // returned something different.
            arguments.putString(StringDecoder.decode(-258137583455677L), etag);
            arguments.putString(StringDecoder.decode(-258163353259453L), user.getId());

            // Make request
            TeamDetailRequest.request(url, arguments, this);
        }

        // The cached result is returned right away; fresh data reaches the view separately through
        // onTeamDetailLoaded.
        return responseObject;
    }

    @Override
    public void submitSettlement(String name, String settlementId, String summary) {
        UserSession user = getUser();
        // Without a session nothing is sent and no message is shown.
        if(user != null){
            if(view != null)
                view.showMessage(StringUtils.translate(StringDecoder.decode(-258197712997821L)));
            String url = UrlBuilder.buildSettlementUpdateUrl(user.getSessionId(), settlementId, name, summary,
                    DeviceInfo.getDeviceModel(context),
                    DeviceInfo.getDeviceId(context));

            // Set arguments
            Bundle arguments = new Bundle();
            // Uses the same id pair as getSettlement, so the update response replaces that
            // settlement's cached detail entry.
            arguments.putString(StringDecoder.decode(-258232072736189L), settlementId);
            arguments.putString(StringDecoder.decode(-258244957638077L), user.getId());

            // Make request
            TeamMembersRequest.request(url, arguments, this);
        }
    }

    @Override
    public void sendRequest(String requestID, String userId) {
        UserSession user = getUser();
        if(user != null){
            if(view != null)
                view.showMessage(StringUtils.translate(StringDecoder.decode(-258279317376445L)));
            // The key rebuilt in onTeamAlertsLoaded from requestID and the user id matches
            // getSettlement's key when requestID is a settlement id.
            String url = UrlBuilder.buildSettlementDeleteUrl(user.getSessionId(), requestID, userId,
                    DeviceInfo.getDeviceModel(context),
                    DeviceInfo.getDeviceId(context));

            // Set arguments
            Bundle arguments = new Bundle();
            arguments.putString(StringDecoder.decode(-258313677114813L), requestID);
            arguments.putString(StringDecoder.decode(-258326562016701L), user.getId());

            // Make request
            TeamAlertsRequest.request(url, arguments, this);
        }
    }

    @Override
    public void failureCall(HappyException e) {
        // One failure path for all three requests: loading ends first, then the view handles the
        // exception.
        if(view != null){
            view.finishLoading();
            view.errorService(e);
        }
    }

    @Override
    public void onTeamDetailLoaded(SettingsResponse response, Bundle arguments, String etag) {
        if(view != null){
            // A value is stored and shown only if it differs from the one cached when the request
            // began; if the server returns the cached value, the screen keeps the cached data.
            // finishLoading runs either way.
            if(!etag.equals(arguments.getString(StringDecoder.decode(-258137583455677L)))){
                String key = PreferenceKeys.buildKey(arguments.getString(StringDecoder.decode(-258124698553789L)), arguments.getString(StringDecoder.decode(-258163353259453L)));
                store.saveValue(key, etag);
                view.showSettlement(response);
            }
            view.finishLoading();
        }
    }

    @Override
    public void onTeamMembersLoaded(SettingsResponse response, Bundle arguments, String etag) {
        if(view != null){
            // Unlike detail loads, update responses are stored and shown without comparing against
            // the cache, and the open dialog is closed.
            String key = PreferenceKeys.buildKey(arguments.getString(StringDecoder.decode(-258232072736189L)), arguments.getString(StringDecoder.decode(-258244957638077L)));
            store.saveValue(key, etag);
            view.showSettlement(response);
            view.hideDialog();
            view.finishLoading();
        }
    }

    @Override
    public void onTeamAlertsLoaded(SettingsResponse response, Bundle arguments, String etag) {
        if(view != null){
            String key = PreferenceKeys.buildKey(arguments.getString(StringDecoder.decode(-258313677114813L)), arguments.getString(StringDecoder.decode(-258326562016701L)));
            store.saveValue(key, etag);
            // Delete responses are passed to showSettlementDetails rather than showSettlement.
            view.showSettlementDetails(response);
            view.finishLoading();
        }
    }
}
