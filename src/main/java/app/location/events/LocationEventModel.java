/*
 * Loads location events cache-first, then from the network. fetchEvents parses the last stored raw
 * response for the event type and user, returns that list straight away, and starts a request
 * carrying the type id and user id in a Bundle. onSuccess reads both values back from the Bundle
 * to rebuild the same storage key, saves the raw response there, and hands the new list to the
 * presenter. Failures go to presenter.errorService. Both callbacks do nothing until setPresenter
 * has been called.
 */
package app.location.events;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.events.presenter.EventsView;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;
import strings.StringDecoder;

import api.parser.DeviceInfo;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.UrlBuilder;

import app.network.NetworkRequester;

import java.util.ArrayList;

public class LocationEventModel implements LocationEventContract, NetworkRequester.Callback {
    private static final String label = StringDecoder.decode(-513993080245693L);

    private final Context context;
    /**
     * Receives the results that come back through onSuccess and failureCall; stays null until
     * setPresenter.
     */
    private EventsView presenter;
    private final AppDatabase store;

    public LocationEventModel(Context context) {
        this.context = context;
        this.store = AppDatabase.getInstance(context);
    }

    // ===== RESPONSES =====

    @Override
    public void failureCall(HappyException error) {
        if (presenter != null) {
            presenter.errorService(error);
        }
    }

    @Override
    public void onSuccess(ArrayList<LocationEvent> events, Bundle extras, String rawResponse) {
        // With no presenter attached, the response is dropped and is also not written to the
        // cache.
        if (presenter == null) return;

        // These are the same decoded keys fetchEvents writes into the request extras. The saved
        // response therefore lands under the key fetchEvents reads on its next call for this type
        // and user.
        String eventType = extras.getString(StringDecoder.decode(-513675252665789L));
        String userId = extras.getString(StringDecoder.decode(-513709612404157L));

        // Save latest response
        store.saveValue(
                PreferenceKeys.buildKey(eventType, userId),
                rawResponse
        );

        // Render fresh data
        presenter.showLocationEvents(events);
    }

    // ===== CONTRACT =====

    @Override
    public void setPresenter(EventsView presenter) {
        this.presenter = presenter;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    @Override
    public ArrayList<LocationEvent> fetchEvents(String eventTypeId) {
        UserSession session = getUserData();
        // Starts empty, so a missing session or a cached response that fails to parse still yields
        // a non-null, empty list.
        ArrayList<LocationEvent> cachedEvents = new ArrayList<>();

        if (session == null) {
            return cachedEvents;
        }

        // Load cached response
        String cachedResponse = store.loadValue(
                PreferenceKeys.buildKey(eventTypeId, session.getId())
        );

        try {
            // A parse failure is only logged. The empty list is kept and the network request below
            // still runs.
            cachedEvents = ProfileParser.parseLocationEvents(cachedResponse);
        } catch (HappyException e) {
            Logger.logError(StringDecoder.decode(-513494864039357L), StringDecoder.decode(-513628008025533L), e);
        }

        // Fetch fresh data
        String requestUrl = UrlBuilder.buildLocationEventsUrl(
                session.getSessionId(),
                eventTypeId,
                DeviceInfo.getDeviceId(context),
                DeviceInfo.getAppVersion(context)
        );

        Bundle extras = new Bundle();
        extras.putString(StringDecoder.decode(-513675252665789L), eventTypeId);
        extras.putString(StringDecoder.decode(-513709612404157L), session.getId());

        // The result returns through this object's onSuccess or failureCall, with the extras built
        // above.
        NetworkRequester.execute(requestUrl, extras, this);

        // The caller gets only the cached events here. Fresh data reaches the screen later through
        // presenter.showLocationEvents.
        return cachedEvents;
    }
}
