/*
 * Fetches the field definitions of the ticket filter form for one type id and passes them to the
 * presenter registered with setListener. loadFields builds the URL from the user session and
 * device info, shows a loading message and starts SummaryLoader. The loader then calls onSummary
 * or failureCall, and each of these ends the loading state. Nothing is cached here.
 */
package com.valtevel.woworker.ui.reports.list_tickets.filter_tickets;

import android.content.Context;

import com.valtevel.woworker.utils.exceptions.HappyException;

import api.calls.SummaryLoader;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.model3.GenericFieldsForm;
import app.model3.UserSession;

import app.navigation.AppDatabase;
import strings.StringDecoder;

class FilterModel implements FilterModelContract, SummaryLoader.SummaryListener {
    private final Context context;
    private final AppDatabase store;
    private FilterPresenterContract callback;

    public FilterModel(Context context) {
        this.context = context;
        store = AppDatabase.getInstance(context);
    }

    @Override
    public void loadFields(int id) {
        UserSession user = getUserData();
        if (user != null) {
            String url = UrlBuilder.ticketFieldsUrl(user.getSessionId(),
                    id,
                    DeviceInfo.getDeviceId(context),
                    DeviceInfo.getAppVersion(context));
            if (callback != null) {
                callback.startLoading(StringUtils.translate(StringDecoder.decode(-384873478426045L)), false);
            }
            SummaryLoader.loadSummary(url, this);
        }
    }

    @Override
    public void failureCall(HappyException e) {
        if (callback != null) {
            callback.errorService(e);
            callback.finishLoading();
        }
    }

    @Override
    public void onSummary(GenericFieldsForm summary) {
        if (callback != null) {
            callback.showFormFields(summary);
            callback.finishLoading();
        }
    }

    @Override
    public void setListener(FilterPresenterContract callback) {
        this.callback = callback;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }
}
