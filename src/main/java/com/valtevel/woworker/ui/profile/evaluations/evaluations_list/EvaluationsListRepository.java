/*
 * Loads the evaluation list for the current user session and keeps the latest raw response in
 * AppDatabase under a key built from the filter id and user id. requestEvaluations builds the URL,
 * shows a loading message only when nothing is cached, and hands PeriodAttachmentLoader a bundle
 * with the user id, filter id and cached text. The loader calls back into onAttachmentLoaded or
 * failureCall. A presenter must be attached with attachView first; without one, results are
 * dropped.
 */
package com.valtevel.woworker.ui.profile.evaluations.evaluations_list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.model3.EvaluationList;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;
import app.userperiod.PeriodAttachmentLoader;

import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

class EvaluationsListRepository implements EvaluationsListDataSource, PeriodAttachmentLoader.PeriodAttachmentListener {

    private final Context context;
    private final AppDatabase storage;
    private EvaluationsListPresenter presenter;

    public EvaluationsListRepository(Context context) {
        this.context = context;
        storage = AppDatabase.getInstance(context);
    }

    @Override
    public void requestEvaluations(String filterId, String sectionId) {
        UserSession user = getCurrentUser();
        // Without a session nothing is requested and no callback follows, so the presenter gets
        // neither data nor finishLoading.
        if (user != null) {
            String builtUrl = UrlBuilder.build(user.getSessionId(),
                    filterId,
                    sectionId,
                    DeviceInfo.getDeviceId(context),
                    DeviceInfo.getAppVersion(context)
            );
            String cached = getCachedEvaluations(filterId);
            // A loading message appears only when there is no cached copy, because the presenter
            // has already shown the cached data in that case.
            if (presenter != null && TextUtils.isEmpty(cached)) {
                presenter.startLoading(StringUtils.translate(StringDecoder.decode(-276094841720253L)), false);
            }
            // The bundle carries the key parts and the cached text to the callback, so it can
            // rebuild the key and compare responses.
            Bundle data = new Bundle();
            data.putString(StringDecoder.decode(-276129201458621L), user.getId());
            data.putString(StringDecoder.decode(-276163561196989L), filterId);
            data.putString(StringDecoder.decode(-276219395771837L), cached);
            PeriodAttachmentLoader.loadAttachment(builtUrl, data, this);
        }
    }

    @Override
    public String getCachedEvaluations(String filterId) {
        UserSession user = getCurrentUser();
        // Without a session, the decoded default is returned instead of a stored value.
        String cached = StringDecoder.decode(-276090546752957L);
        if (user != null) {
            String savedKey = PreferenceKeys.buildKey(filterId, user.getId());
            cached = storage.loadValue(savedKey);
        }
        return cached;
    }

    @Override
    public void failureCall(HappyException e) {
        if (presenter != null) {
            presenter.errorService(e);
            presenter.finishLoading();
        }
    }

    @Override
    public void onAttachmentLoaded(EvaluationList evaluations, Bundle data, String rawResponse) {
        if (presenter != null) {
            // If the server returns exactly the cached text, nothing is saved and onResponse is
            // skipped, but finishLoading still runs; any other response overwrites the cache
            // before the list is rebuilt.
            if (!rawResponse.equals(data.getString(StringDecoder.decode(-276219395771837L)))) {
                String savedKey = PreferenceKeys.buildKey(data.getString(StringDecoder.decode(-276163561196989L)), data.getString(StringDecoder.decode(-276129201458621L)));
                storage.saveValue(savedKey, rawResponse);
                presenter.onResponse(evaluations);
            }
            presenter.finishLoading();
        }
    }

    @Override
    public void attachView(EvaluationsListPresenter presenter) {
        this.presenter = presenter;
    }

    public UserSession getCurrentUser() {
        // The session is looked up again on every call rather than held in a field.
        return UserSession.getInstance(context);
    }
}
