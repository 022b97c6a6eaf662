/*
 * Builds and sends the search screen's requests and relays their results. loadPage asks PageLoader
 * for one page of an area, and search asks StatsLoader for results of a query; each does nothing
 * without a session and first has the presenter show a translated loading message. The loader
 * callbacks onStatsLoaded, onDetailsLoaded and failureCall forward to the presenter and then end
 * loading, doing nothing when no presenter is set.
 */
package search;

import android.content.Context;
import android.text.TextUtils;

import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import network.PageLoader;
import app.api.StatsLoader;

import app.model3.HashtagResponse;
import app.model3.UserAreaInfo;
import app.model3.UserSession;

import app.navigation.AppDatabase;

import api.parser.DeviceInfo;
import api.parser.Strings;
import api.parser.UrlBuilder;

public class SearchRepository implements SearchDataSource, PageLoader.PageCallback, StatsLoader.StatsCallback {
    private final Context context;
    private final AppDatabase cache;

    /**
     * Set by SearchPresenterImpl's constructor; every callback checks it for null.
     */
    private SearchPresenter view;

    public SearchRepository(Context context) {
        this.context = context;
        this.cache = AppDatabase.getInstance(context);
    }

    // Replaces each tag found in the text with its formatted form.
    private String normalizeText(String text) {
        int startIndex = 0;
        // Each pass finds the tag start from startIndex and its end from the tag start; when no
        // end marker follows, the tag runs to the end of the text.
        while (text.indexOf(StringDecoder.decode(-348426385952189L), startIndex) != -1) {
            int tagStart = text.indexOf(StringDecoder.decode(-348434975886781L), startIndex);
            int endIndex = text.indexOf(StringDecoder.decode(-348443565821373L), tagStart);
            if (endIndex == -1) {
                endIndex = text.length();
            }
            String originalTag = text.substring(tagStart, endIndex);
            String formattedTag = AppUtils.formatTag(originalTag);
            // Only the tag found at tagStart is swapped, and scanning resumes right after its
            // formatted form.
            text = text.substring(0, tagStart) + formattedTag + text.substring(endIndex);
            startIndex = tagStart + formattedTag.length();
        }
        return text;
    }

    @Override
    public void onStatsLoaded(UserAreaInfo stats) {
        // Results are delivered before finishLoading, so the presenter updates its dialogs before
        // progress ends.
        if (view != null) {
            view.onDataReady(stats);
            view.finishLoading();
        }
    }

    @Override
    public void loadPage(String areaId, int page) {
        UserSession userData = getUserData();
        if (userData != null) {
            String sessionId = userData.getSessionId();
            String deviceId = DeviceInfo.getDeviceId(context);
            String version = DeviceInfo.getAppVersion(context);
            String url = UrlBuilder.buildLoadPageUrl(sessionId, areaId, page, deviceId, version);

            // The translated loading message is sent before the request starts.
            if (view != null) {
                view.showMessage(Strings.translate(StringDecoder.decode(-348340486606269L)));
            }
            PageLoader.load(url, true, this);
        }
    }

    @Override
    public void search(String query, String areaId, int page) {
        // An empty or null query returns before any request, so no loading message appears and
        // finishLoading is never called for it.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        UserSession userData = getUserData();
        if (userData != null) {
            String sessionId = userData.getSessionId();
            // Tags in the query are reformatted by normalizeText before going into the URL.
            String searchText = normalizeText(query);
            String cacheKey = cache.getByKey(userData.getId());
            String deviceId = DeviceInfo.getDeviceId(context);
            String version = DeviceInfo.getAppVersion(context);
            String url = UrlBuilder.buildSearchUrl(sessionId, areaId, searchText, cacheKey, page, deviceId, version);

            if (view != null) {
                view.showMessage(Strings.translate(StringDecoder.decode(-348383436279229L)));
            }
            StatsLoader.loadStats(url, this);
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
    public void onDetailsLoaded(HashtagResponse details) {
        if (view != null) {
            view.onDetailsReady(details);
            view.finishLoading();
        }
    }

    @Override
    public void setView(SearchPresenter view) {
        this.view = view;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }
}
