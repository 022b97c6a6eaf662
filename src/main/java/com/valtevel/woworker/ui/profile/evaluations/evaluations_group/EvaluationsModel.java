/*
 * Loads the evaluation list for the current user session and reports back to the attached
 * PeriodsView. loadData builds the request URL from the session id, the device id and the app
 * version. It shows a loading message only when nothing is cached yet, and hands the period id and
 * cached JSON to PeriodDayLoader in a bundle. When the response arrives, JSON that differs from
 * the cache is stored under that period's key and pushed to the view; failures are forwarded.
 * Nothing reaches a view before attachView.
 */
package com.valtevel.woworker.ui.profile.evaluations.evaluations_group;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.evaluation.PeriodsPresenterContract;
import app.evaluation.PeriodsView;
import app.model3.EvaluationList;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;
import app.userperiod.PeriodDayLoader;

import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

class EvaluationsModel implements PeriodsPresenterContract, PeriodDayLoader.PeriodDayListener {
    private final AppDatabase storage;
    private final Context context;
    /**
     * Null until attachView; while it is null, results and failures are dropped.
     */
    private PeriodsView view;

    public EvaluationsModel(Context context) {
        this.context = context;
        this.storage = AppDatabase.getInstance(context);
    }

    @Override
    public void loadData() {
        UserSession period = getSelectedPeriod();
        // Without a session nothing is requested, and no finishLoading follows.
        if (period != null) {
            String sessionId = period.getSessionId();
            String deviceId = DeviceInfo.getDeviceId(context);
            String secretKey = DeviceInfo.getAppVersion(context);
            String mUrl = UrlBuilder.buildEvaluationsUrl(sessionId, deviceId, secretKey);

            String saved = getTitle();
            // The loading message appears only on a first load with no cached JSON.
            if (view != null && TextUtils.isEmpty(saved)) {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-286200899767741L)), false);
            }

            // The bundle carries the period id and the cached JSON to onDayLoaded, which compares
            // against the cache and stores the result under that same id.
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(-286235259506109L), period.getId());
            bundle.putString(StringDecoder.decode(-286269619244477L), saved);
            PeriodDayLoader.loadDay(mUrl, bundle, this);
        }
    }

    @Override
    public String getTitle() {
        UserSession period = getSelectedPeriod();
        String fallback = StringDecoder.decode(-286196604800445L);
        // With no session the decoded fallback is returned instead of a stored value.
        return period != null ? storage.loadValue(PreferenceKeys.evaluationsKey(period.getId())) : fallback;
    }

    @Override
    public void failureCall(HappyException e) {
        if (view != null) {
            view.errorService(e);
            view.finishLoading();
        }
    }

    @Override
    public void onDayLoaded(EvaluationList surveys, Bundle externalId, String json) {
        if (view != null) {
            String errorString = externalId.getString(StringDecoder.decode(-286269619244477L));
            // When the response equals the cached JSON, nothing is saved or repainted, but
            // finishLoading still runs.
            if (!json.equals(errorString)) {
                // The key comes from the bundled period id rather than the current session.
                storage.saveValue(PreferenceKeys.evaluationsKey(externalId.getString(StringDecoder.decode(-286235259506109L))), json);
                view.setItems(surveys);
            }
            view.finishLoading();
        }
    }

    @Override
    public void attachView(PeriodsView view) {
        this.view = view;
    }

    public UserSession getSelectedPeriod() {
        // The session comes from UserSession.getInstance, and loadData and getTitle handle a null
        // result.
        return UserSession.getInstance(context);
    }
}
