/*
 * Turns interval and search requests into URLs built from the current UserSession and device
 * details, starts IntervalsFetcher or RecordDetailFetcher, and receives their results through its
 * own callbacks. The only mutable state is view, set through setView. Every view call is guarded
 * against null, so results that arrive without an attached view are dropped. Without a session
 * nothing is requested and no callback follows.
 */
package app.interval.presenter;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.Interval;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.model3.UserSession;

import app.navigation.AppDatabase;

import app.workhours.IntervalsFetcher;
import app.workhours.RecordDetailFetcher;

import app.data.ServiceResponse;

import strings.StringDecoder;

public class IntervalsPresenterImpl implements IntervalsPresenter, IntervalsFetcher.IntervalsCallback, RecordDetailFetcher.RecordDetailCallback {

    private IntervalsView view;
    private final Context context;
    private final AppDatabase preferences;

    private static final String CONSTANT_KEY = StringDecoder.decode(-343478583627197L);

    public IntervalsPresenterImpl(Context context) {
        this.context = context;
        preferences = AppDatabase.getInstance(context);
    }

    @Override
    public void requestIntervals(int start, int filters, int order, String query, String limit, boolean type, boolean replace) {
        UserSession userData = getUserData();
        if (userData != null) {
            String url = UrlBuilder.buildIntervalsUrl(
                    userData.getSessionId(),
                    start,
                    filters,
                    order,
                    query,
                    limit,
                    DeviceInfo.getDeviceId(context),
                    DeviceInfo.getAppVersion(context)
            );
            // The loading indicator appears only when type is true, but onIntervalsLoaded and
            // failureCall call finishLoading regardless.
            if (view != null && type)
                view.startLoading(StringUtils.translate(StringDecoder.decode(-343285310098877L)), false);
            Bundle data = new Bundle();
            // The replace flag rides along in the Bundle and is read back in onIntervalsLoaded
            // with the same decoded key, so both keys must stay identical.
            data.putBoolean(StringDecoder.decode(-343319669837245L), replace);
            IntervalsFetcher.fetchIntervals(url, data, this);
        }
    }

    @Override
    public void search(String searchTerm) {
        UserSession userData = getUserData();
        if (userData != null) {
            String url = UrlBuilder.buildSearchUrl(
                    userData.getSessionId(),
                    searchTerm,
                    DeviceInfo.getDeviceId(context),
                    DeviceInfo.getAppVersion(context)
            );
            if (view != null)
                view.startLoading(StringUtils.translate(StringDecoder.decode(-343379799379389L)), false);
            RecordDetailFetcher.fetchRecordDetail(url, this);
        }
    }

    @Override
    public void setView(IntervalsView view) {
        this.view = view;
    }

    @Override
    public void onIntervalsLoaded(ArrayList<Interval> intervalsList, Bundle data) {
        if (view != null) {
            // A null list shows nothing new, yet loading still finishes.
            if (intervalsList != null)
                view.showIntervals(intervalsList, data.getBoolean(StringDecoder.decode(-343319669837245L)));
            view.finishLoading();
        }
    }

    @Override
    public void onRecordDetailLoaded(ServiceResponse response) {
        // The response content is not examined; a finished search always leads to the empty state.
        if (view != null) {
            view.finishLoading();
            view.showEmptyState();
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            // The error is shown before the loading indicator is dismissed.
            view.errorService(exception);
            view.finishLoading();
        }
    }

    @Override
    public UserSession getUserData() {
        // Both request methods null-check this result; a null session stops them from sending
        // anything.
        return UserSession.getInstance(context);
    }
}
