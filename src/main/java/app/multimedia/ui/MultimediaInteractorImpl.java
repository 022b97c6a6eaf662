/*
 * Fetches paged multimedia content for a company area and keeps the first page cached per user and
 * area. loadData builds the request URL from session and device data and passes a Bundle carrying
 * the area id, user id and the current cache. The fetch later calls back onDocumentLoaded or
 * failureCall, which use those extras to refresh the cache and forward the result to the
 * registered view. setView must be called before results can reach anyone, because both callbacks
 * do nothing while the view is null.
 */
package app.multimedia.ui;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.api.FetchDocumentRequest;
import app.model3.MultimediaPage;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import strings.StringDecoder;

public class MultimediaInteractorImpl implements MultimediaInteractor, FetchDocumentRequest.FetchDocumentCallback {
    private static final String LOG_TAG = StringDecoder.decode(-351673381227965L);

    private final Context context;
    private MultimediaView view;
    private final AppDatabase dataStore;


    public MultimediaInteractorImpl(Context context) {
        this.context = context;
        this.dataStore = AppDatabase.getInstance(context);
    }

    @Override
    public void setView(MultimediaView v) {
        this.view = v;
    }

    @Override
    public void onDocumentLoaded(MultimediaPage multimediaPage, Bundle extra, String json) {
        if (view != null) {
            // Compares the fresh JSON with the cache snapshot loadData put in the extras; if no
            // cache existed the extra is null and equals returns false, so the page is stored.
            boolean isCurrentAreaData  = json.equals(extra.getString(StringDecoder.decode(-351411388222909L)));
            if(!isCurrentAreaData){
                // Only page 0 is cached, since getCachedData's result is what the presenter shows
                // on start and later pages would overwrite it.
                if (multimediaPage.getPage() == 0) {
                    // The key pairs the area id and user id stored under the same extra keys in
                    // loadData, matching the key getCachedData reads.
                    String key = PreferenceKeys.buildKey(extra.getString(StringDecoder.decode(-351342668746173L)), extra.getString(StringDecoder.decode(-351377028484541L)));
                    dataStore.saveValue(key, json);
                }
            }
            view.onDataLoaded(multimediaPage);
            view.finishLoading();
        }
    }

    @Override
    public String getCachedData(String areaId) {
        // Starts from a decoded default and reads the store only when a session exists, keyed by
        // area and the session's id.
        String cachedData = StringDecoder.decode(-351437158026685L);
        final UserSession session = getUserData();
        if (session != null) {
            cachedData = dataStore.loadValue(PreferenceKeys.buildKey(areaId, session.getId()));
        }
        return cachedData;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    @Override
    public void failureCall(HappyException e) {
        if (view != null) {
            view.errorService(e);
            view.finishLoading();
        }
    }

    @Override
    public void loadData(boolean loadingFromCache, String idCompanyArea, int page, int pageSize, boolean order) {
        final UserSession session = getUserData();
        // Without a session no request is sent, so neither callback fires.
        if (session != null) {
            String url = UrlBuilder.buildMultimediaUrl(
                    session.getSessionId(),
                    idCompanyArea,
                    page, pageSize, order,
                    DeviceInfo.getDeviceLanguage(context),
                    DeviceInfo.getAppVersion(context)
            );
            // The loading message is skipped when the presenter already shows cached data, so that
            // refresh runs silently.
            if (view != null && !loadingFromCache) {
                view.startLoading(
                        StringUtils.translate(StringDecoder.decode(-351308309007805L)
                        ), false);
            }
            Bundle extra = new Bundle();
            extra.putString(StringDecoder.decode(-351342668746173L), idCompanyArea);
            extra.putString(StringDecoder.decode(-351377028484541L), session.getId());
            // Snapshot of the current cache, compared in onDocumentLoaded to skip rewriting
            // unchanged data.
            extra.putString(StringDecoder.decode(-351411388222909L), getCachedData(idCompanyArea));
            FetchDocumentRequest.fetchDocument(url, extra, this);
        }
    }
}
