/*
 * Loads day counters for one area and category, cache first, then network. fetchCounter parses any
 * cached text stored under a key built from area, category and user id, returns it at once and,
 * whenever a session exists, also starts a DaysCounterLoader request. A metadata bundle carries
 * the key parts and the cached text to onSaveResult, which saves and publishes the reply only when
 * it differs from what was cached, then ends loading. Failures go to the presenter through
 * failureCall.
 */
package daycounter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import api.parser.DeviceInfo;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.Strings;
import api.parser.UrlBuilder;

import network.DaysCounterLoader;

import app.model3.DaysCounterList;
import app.model3.UserSession;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

public class DaysCounterRepository implements DaysCounterDataSource, DaysCounterLoader.DaysCounterCallback {
    private static final String TAG = StringDecoder.decode(-473586027924925L);

    private final Context context;
    private final AppDatabase cache;
    private DaysCounterPresenter view;

    public DaysCounterRepository(Context context) {
        this.context = context;
        this.cache = AppDatabase.getInstance(context);
    }

    @Override
    public DaysCounterList fetchCounter(String areaId, String categoryId) {
        // Stays null when there is no session, no cache entry, or the cached text fails to parse.
        DaysCounterList result = null;
        UserSession userData = getUserData();
        if (userData != null) {
            String key = PreferenceKeys.buildKey(areaId, categoryId, userData.getId());
            String cachedData = cache.loadValue(key);
            if (!TextUtils.isEmpty(cachedData)) {
                try {
                    result = ProfileParser.parseDaysCounters(cachedData);
                } catch (HappyException exception) {
                    Logger.logError(StringDecoder.decode(-473156531195325L), StringDecoder.decode(-473229545639357L), exception);
                }
            }
            String sessionId = userData.getSessionId();
            String cacheKey = cache.getByKey(userData.getId());
            String userId = userData.getId();
            String deviceId = DeviceInfo.getDeviceId(context);
            String version = DeviceInfo.getAppVersion(context);
            String url = UrlBuilder.buildDaysCounterUrl(sessionId, cacheKey, userId, areaId, categoryId, deviceId, version);
            // The bundle travels with the request so the callback can rebuild the cache key and
            // compare the reply with the cached text without fields kept here.
            Bundle metadata = new Bundle();
            metadata.putString(StringDecoder.decode(-473276790279613L), areaId);
            metadata.putString(StringDecoder.decode(-473302560083389L), categoryId);
            metadata.putString(StringDecoder.decode(-473354099690941L), userId);
            metadata.putString(StringDecoder.decode(-473388459429309L), cachedData);
            // The loading message appears only when nothing was cached; cached data is returned
            // for display instead.
            if (view != null && TextUtils.isEmpty(cachedData)) {
                view.showMessage(Strings.translate(StringDecoder.decode(-473414229233085L)));
            }
            // Sent whether or not cached data was found, so each call with a session also asks the
            // server.
            DaysCounterLoader.load(url, metadata, this);
        }
        return result;
    }

    @Override
    public void onSaveResult(DaysCounterList list, Bundle metdaData, String data) {
        if (view != null) {
            if (list != null) {
                String cachedData = metdaData.getString(StringDecoder.decode(-473388459429309L));
                // A reply equal to the cached text is neither saved again nor passed on, leaving
                // the list as the cached data set it.
                if (!data.equals(cachedData)) {
                    String areaId = metdaData.getString(StringDecoder.decode(-473276790279613L));
                    String categoryId = metdaData.getString(StringDecoder.decode(-473302560083389L));
                    String userId = metdaData.getString(StringDecoder.decode(-473354099690941L));
                    String key = PreferenceKeys.buildKey(areaId, categoryId, userId);
                    cache.saveValue(key, data);
                    view.onDataLoaded(list);
                }
            }
            // Runs for every reply while a presenter is set, including a null list or unchanged
            // data, so progress always ends.
            view.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        // The error is reported first, then loading is ended; with no presenter the failure is
        // dropped.
        if (view != null) {
            view.errorService(exception);
            view.finishLoading();
        }
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    @Override
    public void setView(DaysCounterPresenter view) {
        this.view = view;
    }
}
