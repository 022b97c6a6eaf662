/*
 * Serves ticket types and calendar summaries cache-first: each load reads the last stored response
 * string from AppDatabase, parses it and returns it at once, while a network request for the same
 * data runs. The cached string travels in the request extras, and the success callbacks compare it
 * with the fresh response, so the presenter is told and the cache overwritten only when the server
 * sends something different. setView supplies the TicketView; without it, requests still run, but
 * results and errors are dropped. The loading indicator appears only when there is nothing usable
 * cached to show.
 */
package com.valtevel.woworker.ui.profile.vacations;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.utils.exceptions.HappyException;

import io.LaborCalendarRequest;

import api.parser.StringUtils;
import api.parser.Logger;
import api.parser.DeviceInfo;
import api.parser.UrlBuilder;
import parsing.ProfileParser;

import app.tickets.TicketDataSource;
import app.tickets.TicketView;

import api.calls.ListRequest;
import api.calls.ListRequestAlt;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import app.model3.CalendarSummary;
import app.model3.TicketTypeList;
import app.model3.UserSession;

import strings.StringDecoder;

class VacationsRepositoryImpl implements TicketDataSource, LaborCalendarRequest.Callback, ListRequest.Listener {
    private static final String DECODED_TEXT = StringDecoder.decode(-302629149674941L);
    private final Context context;
    private final AppDatabase preferences;
    private TicketView presenter;

    public VacationsRepositoryImpl(Context context) {
        this.context = context;
        this.preferences = AppDatabase.getInstance(context);
    }

    @Override
    public void setView(TicketView view) {
        this.presenter = view;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    @Override
    public TicketTypeList getSession() {
        UserSession session = getUserData();
        TicketTypeList response = new TicketTypeList();
        // Without a session, nothing is read or requested and an empty TicketTypeList is returned.
        if (session != null) {
            // The 7 in this key also goes into the URL below; the two must agree so that the
            // refreshed response replaces the same cache entry.
            String data = preferences.loadValue(PreferenceKeys.getTypesKey(7, session.getId()));

            try {
                response = ProfileParser.parseTypeTickets(data);
            } catch (HappyException ex) {
                // A parse failure is only logged and leaves response as the empty list created
                // above, which then lets the loading indicator show.
                Logger.logError(StringDecoder.decode(-302238307651005L), StringDecoder.decode(-302324206996925L), ex);
            }

            String url = UrlBuilder.getTicketTypesUrl(
                    session.getSessionId(),
                    7,
                    DeviceInfo.getLanguage(context),
                    DeviceInfo.getAppVersion(context)
            );

            // The indicator is shown only when the cached types parsed to an empty list.
            if (presenter != null && response.getTypes().isEmpty()) {
                presenter.startLoading(
                        StringUtils.translate(StringDecoder.decode(-302371451637181L)),
                        false
                );
            }

            Bundle extras = new Bundle();
            // The cached string and the user id ride in the extras, so onRequestSuccess can
            // compare and re-key without state of its own.
            extras.putString(StringDecoder.decode(-302405811375549L), data);

            extras.putString(StringDecoder.decode(-302431581179325L), session.getId());

            ListRequest.execute(url, extras, this);
        }
        return response;
    }

    @Override
    public CalendarSummary loadData(int year, String typeId, boolean showLoading) {
        CalendarSummary response = new CalendarSummary();

        UserSession data = getUserData();

        // With no session, an empty CalendarSummary comes back and no request is made.
        if (data != null) {


            String url = UrlBuilder.getCalendarUrl(
                    data.getSessionId(),
                    year,
                    typeId,
                    DeviceInfo.getLanguage(context),
                    DeviceInfo.getAppVersion(context));


            // Calendar summaries
            String dataSession = preferences.loadValue(PreferenceKeys.getCalendarKey(String.valueOf(year), data.getId(), typeId));

            try {
                // If parsing fails, the error is logged and the empty summary created above is
                // returned.
                response = ProfileParser.parseCalendarSummary(dataSession);
            } catch (HappyException ex) {
                Logger.logError(StringDecoder.decode(-301967724711357L), StringDecoder.decode(-302053624057277L), ex);
            }

            if (presenter != null) {
                // Shown only when the caller asks for it and nothing is cached; a cached but
                // unparsable string shows no indicator.
                if (showLoading && TextUtils.isEmpty(dataSession)) {
                    presenter.startLoading(
                            StringUtils.translate(StringDecoder.decode(-302100868697533L)),
                            false
                    );
                }
            }
            Bundle extras = new Bundle();
            // These four values let the callback rebuild the cache key in the same year, id,
            // typeId order, and compare the response against the cached string.
            extras.putString(StringDecoder.decode(-302135228435901L), data.getId());
            extras.putString(StringDecoder.decode(-302169588174269L), String.valueOf(year));
            extras.putString(StringDecoder.decode(-302191063010749L), typeId);
            extras.putString(StringDecoder.decode(-302212537847229L), dataSession);

            // An empty typeId is sent with LaborCalendarRequest. Any other typeId uses ListRequestAlt.
            if (TextUtils.isEmpty(typeId)) {
                LaborCalendarRequest.execute(url, extras, this);
            } else {
                ListRequestAlt.execute(url, extras, this);
            }
        }

        return response;
    }

    @Override
    public void onRequestSuccess(TicketTypeList res, Bundle extras, String response) {
        if (presenter != null) {
            // An unchanged response skips both showSession and the save, but finishLoading still
            // runs, so any indicator closes.
            if (!response.equals(extras.getString(StringDecoder.decode(-302405811375549L)))) {
                presenter.showSession(res);

                this.preferences.saveValue(
                        PreferenceKeys.getTypesKey(7, extras.getString(StringDecoder.decode(-302431581179325L))),
                        response
                );
            }
            presenter.finishLoading();
        }
    }

    @Override
    public void onRequestSuccess(CalendarSummary responseModel, Bundle extras, String response) {
        if (presenter != null) {
            // Same compare-then-store rule as the types callback; the key is rebuilt from the
            // extras rather than from current fields.
            if (!response.equals(extras.getString(StringDecoder.decode(-302212537847229L)))) {
                presenter.showFilters(responseModel);

                this.preferences.saveValue(
                        PreferenceKeys.getCalendarKey(
                                extras.getString(StringDecoder.decode(-302169588174269L)),
                                extras.getString(StringDecoder.decode(-302135228435901L)),
                                extras.getString(StringDecoder.decode(-302191063010749L))),
                        response
                );
            }
            presenter.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException happyException) {
        if (presenter != null) {
            // The error is reported before finishLoading, and nothing is written to the cache.
            presenter.errorService(happyException);
            presenter.finishLoading();
        }
    }
}
