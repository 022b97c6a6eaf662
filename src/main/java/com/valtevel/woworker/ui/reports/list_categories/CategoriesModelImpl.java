/*
 * Supplies ticket categories in two steps. getCategories returns the list parsed from JSON cached
 * in AppDatabase under the session user's key, and it also fires a ListRequest whose result comes
 * back to onRequestSuccess or failureCall. The cached JSON and the user id travel in the request's
 * Bundle, so the callback can compare the response with the cache and store it under the same key.
 * Without a presenter set, network results are dropped and nothing is saved.
 */
package com.valtevel.woworker.ui.reports.list_categories;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import api.calls.ListRequest;

import app.model3.TicketTypeList;
import app.model3.UserSession;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import strings.StringDecoder;

class CategoriesModelImpl implements CategoriesModel, ListRequest.Listener {
    private static final String TAG = StringDecoder.decode(-369884042563005L);
    private final AppDatabase database;
    private final Context context;
    private CategoriesPresenter presenter;

    public CategoriesModelImpl(Context context) {
        this.context = context;
        database = AppDatabase.getInstance(context);
    }

    @Override
    public void setPresenter(CategoriesPresenter presenter) {
        this.presenter = presenter;
    }

    public UserSession getSession() {
        return UserSession.getInstance(context);
    }

    @Override
    public TicketTypeList getCategories() {
        UserSession session = getSession();
        TicketTypeList ticketTypeList = new TicketTypeList();
        if (session != null) {
            // The same key is rebuilt in onRequestSuccess from the user id in the extras, so cache
            // reads and writes stay on one entry per user.
            String categoriesKey = PreferenceKeys.buildKey(-1, session.getId());
            String cachedJson = database.loadValue(categoriesKey);
            try {
                ticketTypeList = ProfileParser.parseTypeTickets(cachedJson);
            } catch (HappyException e) {
                Logger.logError(StringDecoder.decode(-369574804917693L), StringDecoder.decode(-369682179100093L), e);
            }

            String categoriesLink = UrlBuilder.buildUrl(
                session.getSessionId(),
                -1,
                DeviceInfo.getDeviceId(context),
                DeviceInfo.getAppVersion(context)
            );

            if (presenter != null) {
                // The loading prompt shows only when there is nothing cached to display in the
                // meantime.
                if (ticketTypeList.getTypes().isEmpty()) {
                    presenter.startLoading(StringUtils.translate(StringDecoder.decode(-369729423740349L)), false);
                }
            }

            Bundle extras = new Bundle();
            extras.putString(StringDecoder.decode(-369763783478717L), cachedJson);
            extras.putString(StringDecoder.decode(-369789553282493L), session.getId());
            ListRequest.execute(categoriesLink, extras, this);
        }

        // The caller gets the cached list now, possibly empty; fresher data arrives later through
        // onRequestSuccess.
        return ticketTypeList;
    }

    @Override
    public void onRequestSuccess(TicketTypeList ticketTypeList, Bundle extras, String json) {
        if (presenter != null) {
            String prefJson = extras.getString(StringDecoder.decode(-369763783478717L));
            // Matching JSON means nothing changed, so the list is neither re-rendered nor saved; a
            // null cached value never equals, so it always counts as changed.
            if (!json.equals(prefJson)) {
                presenter.onCategoriesLoaded(ticketTypeList);

                // Save the tickets in the database;
                String userId = extras.getString(StringDecoder.decode(-369789553282493L));
                String categoriesKey = PreferenceKeys.buildKey(-1, userId);
                database.saveValue(categoriesKey, json);
            }
            // finishLoading runs whether or not the data changed, closing any prompt started in
            // getCategories.
            presenter.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if (presenter != null) {
            presenter.errorService(exception);
            presenter.finishLoading();
        }
    }
}
