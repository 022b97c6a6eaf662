/*
 * Data source for the vacation request presenter. It reads the user session, serves the ticket
 * types cached under a per-user key in AppDatabase, and refreshes them with a ListRequest call
 * whose callbacks report to the LoadingView. The cached body travels in the request Bundle so the
 * success callback can compare it with the server response.
 */
package com.valtevel.woworker.ui.profile.vacations.vacation_request;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import api.parser.DeviceInfo;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import api.calls.ListRequest;

import app.calendar.LoadingView;
import app.calendar.UserDataHolder;

import app.model3.TicketTypeList;
import app.model3.UserSession;

import strings.StringDecoder;

class VacationRequestRepository implements UserDataHolder, ListRequest.Listener {

    private static final String logTag = StringDecoder.decode(-301521048112573L);
    private final Context context;
    private final AppDatabase service;
    private LoadingView listener;

    public VacationRequestRepository(Context context, LoadingView listener) {
        this.context = context;
        this.listener = listener;
        service = AppDatabase.getInstance(context);
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    // Returns the cached ticket types and requests a fresh copy from the server.
    @Override
    public TicketTypeList getSettings() {
        UserSession sesion = getUserData();
        TicketTypeList cached = new TicketTypeList();
        if (sesion != null) {
            // Key 7 combined with the user id selects this user's cached types; onRequestSuccess
            // builds the same key when saving, so both must stay in step.
            String body = service.loadValue(PreferenceKeys.buildKey(7, sesion.getId()));
            try {
                // If parsing fails the error is logged and the empty TicketTypeList created above
                // is returned.
                cached = ProfileParser.parseTypeTickets(body);
            } catch (HappyException e) {
                Logger.logError(StringDecoder.decode(-301181745696189L), StringDecoder.decode(-301319184649661L), e);
            }
            String query = UrlBuilder.buildUrl(sesion.getSessionId(), 7, DeviceInfo.getAppVersion(context), DeviceInfo.getDeviceId(context));
            // Progress is shown only when nothing is cached, so users with cached types see no
            // dialog during the refresh.
            if (listener != null && cached.getTypes().isEmpty()) {
                listener.startLoading(StringUtils.capitalize(StringDecoder.decode(-301366429289917L)), false);
            }
            Bundle cachedData = new Bundle();
            // Both entries are read back under the same keys in onRequestSuccess.
            cachedData.putString(StringDecoder.decode(-301400789028285L), body);
            cachedData.putString(StringDecoder.decode(-301426558832061L), sesion.getId());
            ListRequest.execute(query, cachedData, this);
        }
        // Returned before the network call completes; with no session this is an empty list and no
        // request is made.
        return cached;
    }

    @Override
    public void failureCall(HappyException exception) {
        // Reports the error, then ends loading so the progress dialog started in getSettings is
        // closed.
        if (listener != null) {
            listener.errorService(exception);
            listener.finishLoading();
        }
    }

    // Only notifies and stores the response when it differs from the cached body.
    @Override
    public void onRequestSuccess(TicketTypeList data, Bundle requestParameters, String body) {
        if (listener != null) {
            // If the cached body was null, equals returns false and the response counts as new.
            if (!body.equals(requestParameters.getString(StringDecoder.decode(-301400789028285L)))) {
                listener.onDataLoaded(data);
                service.saveValue(PreferenceKeys.buildKey(7, requestParameters.getString(StringDecoder.decode(-301426558832061L))), body);
            }
            // Loading ends whether or not the data changed.
            listener.finishLoading();
        }
    }
}
