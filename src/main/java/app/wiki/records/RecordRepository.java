/*
 * Fetches a page of records for the presenter, answering first from a locally cached response and
 * then from a network request. fetchRecords takes credentials from the current session, parses any
 * cached text for an immediate result and starts the request. It packs the user id, cached text,
 * category and page into a bundle. onResponse uses that bundle to compare the reply with the
 * cached text, stores and delivers only a changed reply, and then ends loading. onFailure reports
 * the error and also ends loading.
 */
package app.wiki.records;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import api.parser.DeviceInfo;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.model3.RecordSection;
import app.model3.UserSession;

import service.ServiceClient;

public class RecordRepository implements RecordDataSource, ServiceClient.ResponseCallback {

    private final Context context;
    private final AppDatabase cache;

    private RecordListPresenter presenter;

    public RecordRepository(Context context) {
        this.context = context;
        this.cache = AppDatabase.getInstance(context);
    }

    @Override
    public RecordSection fetchRecords(
            String categoryId,
            String areaId,
            int page,
            int limit
    ) {
        // These fixed defaults stay in place when no session is available.
        String accessToken = StringDecoder.decode(-427934820535741L);
        String idUser = StringDecoder.decode(-427939115503037L);
        String companyId = StringDecoder.decode(-427943410470333L);
        UserSession session = currentSession();
        if (session != null) {
            accessToken = session.getSessionId();
            idUser = session.getId();
            companyId = session.getCompany().getId();
        }
        // A fixed area value stands for the session's company, so the company id is sent in its
        // place.
        if (areaId.equals(StringDecoder.decode(-427947705437629L))) {
            areaId = companyId;
        }
        RecordSection section = new RecordSection();
        // Serve the cached response first; the network result refreshes it
        String cacheKey = PreferenceKeys.buildKey(categoryId, idUser);
        String cachedResponse = cache.loadValue(cacheKey);
        if (!TextUtils.isEmpty(cachedResponse)) {
            try {
                section = ProfileParser.parseSettingsInfo(cachedResponse);
            } catch (HappyException ignored) {
            }
        } else {
            if (presenter != null) {
                // With nothing cached, the presenter shows a message until finishLoading.
                presenter.showMessage(StringUtils.translate(StringDecoder.decode(-427960590339517L)));
            }
        }
        String url = UrlBuilder.buildRecordsUrl(
                accessToken,
                areaId,
                categoryId,
                page,
                limit,
                DeviceInfo.getDeviceId(context),
                DeviceInfo.getDeviceModel(context)
        );
        // Carries the values onResponse needs to rebuild the cache key and compare the reply with
        // what was served.
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(-427994950077885L), idUser);
        bundle.putString(StringDecoder.decode(-428029309816253L), cachedResponse);
        bundle.putString(StringDecoder.decode(-428055079620029L), categoryId);
        bundle.putInt(StringDecoder.decode(-428106619227581L), page);
        ServiceClient.execute(
                url,
                bundle,
                this
        );
        return section;
    }

    @Override
    public void onFailure(HappyException e) {
        // finishLoading follows the error, so the loading flag and spinners reset.
        if (presenter != null) {
            presenter.errorService(e);
            presenter.finishLoading();
        }
    }

    @Override
    public void onResponse(RecordSection data, Bundle bundle, String response) {
        if (presenter != null) {
            String cachedResponse = bundle.getString(StringDecoder.decode(-428029309816253L));
            // A reply identical to the served cache changes nothing, so it is neither saved nor
            // delivered.
            if (!response.equals(cachedResponse)) {
                String categoryId = bundle.getString(StringDecoder.decode(-428055079620029L));
                String userId = bundle.getString(StringDecoder.decode(-427994950077885L));
                cache.saveValue(PreferenceKeys.buildKey(categoryId, userId), response);
                // The page falls back to 0 when absent, which makes onRecordsLoaded replace the
                // list.
                presenter.onRecordsLoaded(data, bundle.getInt(StringDecoder.decode(-428106619227581L), 0));
            }
            // Runs for both changed and unchanged replies.
            presenter.finishLoading();
        }
    }


    public void setPresenter(RecordListPresenter presenter) {
        this.presenter = presenter;
    }


    public UserSession currentSession() {
        return UserSession.getInstance(context);
    }

}
