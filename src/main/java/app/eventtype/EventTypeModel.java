/*
 * Supplies event types for a company area from two sources. loadEventTypes returns the list parsed
 * from the locally stored copy right away and also sends a network request. On success, cb stores
 * the fresh raw response under the same key and pushes the parsed list to the presenter. cb
 * rebuilds that key from the company area id and session user id carried in the request extras, so
 * both sides must use the same extra names. setPresenter must be called first, because the
 * callbacks do nothing without a presenter.
 */
package app.eventtype;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.EventType;
import com.valtevel.woworker.utils.exceptions.HappyException;

import requests.EventTypesRequest;

import app.events.presenter.EventsView;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import api.parser.DeviceInfo;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.UrlBuilder;

import strings.StringDecoder;

import java.util.ArrayList;

public class EventTypeModel implements EventTypeContract, EventTypesRequest.Listener {

    private static final String logTag = StringDecoder.decode(-515126951611837L);
    private final Context context;
    private final AppDatabase dataStore;
    private EventsView presenter;

    public EventTypeModel(Context context) {
        this.context = context;
        this.dataStore = AppDatabase.getInstance(context);
    }

    @Override
    public ArrayList<EventType> loadEventTypes(String companyAreaId) {
        UserSession session = getUserData();
        ArrayList<EventType> localTypes = new ArrayList<>();
        if (session != null) {
            // The key is built from both the company area and the session user id; cb rebuilds the
            // same pair from the request extras.
            String localData = dataStore.loadValue(PreferenceKeys.eventTypesKey(companyAreaId, session.getId()));

            // A parse failure is only logged. localTypes then stays the empty list created above,
            // and the network request is still sent.
            try {
                localTypes = ProfileParser.parseEventTypes(localData);
            } catch (HappyException e) {
                Logger.logError(StringDecoder.decode(-514663095143869L), StringDecoder.decode(-514779059260861L), e);
            }

            String url = UrlBuilder.getEventTypesUrl(session.getSessionId(), companyAreaId, DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));

            Bundle extras = new Bundle();
            extras.putString(StringDecoder.decode(-514826303901117L), companyAreaId);
            extras.putString(StringDecoder.decode(-514860663639485L), session.getId());

            EventTypesRequest.send(url, extras, this);
        }
        // With no session this is an empty list and no request is sent.
        return localTypes;
    }

    @Override
    public void cb(ArrayList<EventType> types, Bundle extras, String rawData) {
        // When no presenter is set the response is dropped entirely, including the cache write.
        if (presenter != null) {
            dataStore.saveValue(PreferenceKeys.eventTypesKey(extras.getString(StringDecoder.decode(-514826303901117L)), extras.getString(StringDecoder.decode(-514860663639485L))), rawData);
            presenter.showEventTypes(types);
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if (presenter != null) {
            presenter.errorService(exception);
        }
    }

    @Override
    public void setPresenter(EventsView presenter) {
        this.presenter = presenter;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }
}
