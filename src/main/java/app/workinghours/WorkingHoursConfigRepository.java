/*
 * Fetches the working-hours configuration from a remote endpoint and caches it per user as JSON in
 * local storage. load() builds the URL from the session id, device id and app version, shows a
 * loading message and passes itself to BundleRecordFetcher as the callback. On success the
 * navigation target goes to onConfigLoaded, on failure the error goes to errorService, and both
 * then call finishLoading. setListener must run before load for any result to reach a presenter.
 */
package app.workinghours;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.WorkingHoursConfig;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.StringUtils;
import api.parser.DeviceInfo;
import api.parser.UrlBuilder;

import app.model3.UserSession;
import app.model3.MainNavigationTarget;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import app.workhours.BundleRecordFetcher;

import com.google.gson.Gson;

import app.net.FailureListener;
import strings.StringDecoder;

public class WorkingHoursConfigRepository implements WorkingHoursRepository, BundleRecordFetcher.BundleRecordCallback, FailureListener {
    private final Context context;
    private final AppDatabase dataStore;
    /**
     * Receives the loading, result and error callbacks; while null, each of them is silently
     * dropped.
     */
    private WorkingHoursPresenterView listener;

    public WorkingHoursConfigRepository(Context context) {
        this.context = context;
        this.dataStore = AppDatabase.getInstance(context);
    }

    @Override
    public void onBundleRecordLoaded(MainNavigationTarget mainNavigationTarget, Bundle responseBundle) {
        if (listener != null) {
            listener.onConfigLoaded(mainNavigationTarget);
            listener.finishLoading();
        }
    }

    @Override
    public void load() {
        UserSession userData = currentUser();

        // Without a session nothing is requested and no loading message is shown, so no callback
        // follows.
        if (userData != null) {
            String url = UrlBuilder.getWorkingHoursUrl(null,
                    userData.getSessionId(),
                    DeviceInfo.getDeviceId(context),
                    DeviceInfo.getAppVersion(context));

            if (listener != null)
                listener.startLoading(StringUtils.translate(StringDecoder.decode(-341253790567869L)), false);

            BundleRecordFetcher.fetchBundleRecord(url, null, this);
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if (listener != null) {
            listener.errorService(exception);
            listener.finishLoading();
        }
    }

    @Override
    public WorkingHoursConfig getConfig() {
        UserSession userData = currentUser();
        if (userData == null)
            return null;
        // The key is built from the user id, so each user keeps a separate cached config; Gson
        // returns null when nothing has been stored yet.
        String data = dataStore.loadValue(PreferenceKeys.workingHoursConfigKey(userData.getId()));
        return new Gson().fromJson(data, WorkingHoursConfig.class);
    }

    @Override
    public void onBundleRecordError(HappyException exception) {
        failureCall(exception);
    }

    @Override
    public void saveConfig(WorkingHoursConfig workingHoursConfig) {
        UserSession userData = currentUser();
        // With no session nothing is written; otherwise any config stored earlier for this user is
        // overwritten.
        if (userData == null)
            return;
        dataStore.saveValue(
                PreferenceKeys.workingHoursConfigKey(userData.getId()),
                new Gson().toJson(workingHoursConfig));
    }

    @Override
    public void setListener(WorkingHoursPresenterView workingHoursTabsPresenter) {
        listener = workingHoursTabsPresenter;
    }

    public UserSession currentUser() {
        return UserSession.getInstance(context);
    }
}
