/*
 * Supplies the ticket types for the ticket list screen by answering from cache first and
 * refreshing from the network afterwards. getTickets returns the list parsed from the JSON stored
 * for the current user and starts a ListRequest at the same time; the request reports back through
 * onRequestSuccess or failureCall. The cached JSON and the user id travel in the request extras,
 * so the success callback can compare the new response with the cached copy and store it only when
 * it changed. Without a presenter, the loading message, tab refresh and cache write are all
 * skipped.
 */
package com.valtevel.woworker.ui.reports.list_tickets;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import api.calls.ListRequest;

import api.parser.DeviceInfo;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.model3.TicketTypeList;
import app.model3.UserSession;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;
import strings.StringDecoder;

class TicketListModel implements TicketsModel, ListRequest.Listener {
    private final static String TAG = StringDecoder.decode(-384212053462461L);
    private final Context context;
    private final AppDatabase store;
    /**
     * Receives loading, error and refresh callbacks; it stays null until setPresenter, and every
     * use checks it first.
     */
    private TicketsPresenter view;

    public TicketListModel(Context context) {
        this.context = context;
        store = AppDatabase.getInstance(context);
    }

    @Override
    public TicketTypeList getTickets() {
        TicketTypeList types = new TicketTypeList();
        UserSession userSession = getUser();
        if (userSession != null) {
            // The key is built from -1 and the user id, the same form onRequestSuccess uses when
            // saving, so both places must stay in step.
            String json = store.loadValue(PreferenceKeys.ticketTypesKey(-1, userSession.getId()));
            try {
                types = ProfileParser.parseTypeTickets(json);
            } catch (HappyException e) {
                Logger.logError(StringDecoder.decode(-383915700719037L), StringDecoder.decode(-384010189999549L), e);
            }
            String url = UrlBuilder.ticketTypesUrl(userSession.getSessionId(), -1, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            // The loading message appears only when the cache gave no types, so a screen that
            // already has tabs refreshes silently.
            if (view != null && types.getTypes().isEmpty()) {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-384057434639805L)), false);
            }
            // The cached JSON goes along with the request so the callback can tell whether the
            // response is new.
            Bundle extras = new Bundle();
            extras.putString(StringDecoder.decode(-384091794378173L), json);
            extras.putString(StringDecoder.decode(-384117564181949L), userSession.getId());
            ListRequest.execute(url, extras, this);
        }
        return types;
    }


    @Override
    public void failureCall(HappyException e) {
        if (view != null) {
            view.errorService(e);
            view.finishLoading();
        }
    }

    @Override
    public void onRequestSuccess(TicketTypeList summary, Bundle extras, String json) {
        if (view != null) {
            // only refresh and cache when the response differs from the cached json
            if (!json.equals(extras.getString(StringDecoder.decode(-384091794378173L)))) {
                // json.equals(null) is false, so when the extras carry no cached string the
                // response always counts as new and is shown and stored.
                view.showTabs(summary);
                String userId = extras.getString(StringDecoder.decode(-384117564181949L));
                store.saveValue(PreferenceKeys.ticketTypesKey(-1, userId), json);
            }
            // Loading is ended whether or not the data changed.
            view.finishLoading();
        }
    }

    @Override
    public void setPresenter(TicketsPresenter presenter) {
        this.view = presenter;
    }

    public UserSession getUser() {
        return UserSession.getInstance(context);
    }
}
