/*
 * Keeps per-user wall data in the app database, with every key built from the current session's
 * user id. refreshIfExpired starts a network sync when the last stored update is over an hour old
 * and the login flag is set. onDetailLoaded then saves the response and a timestamp and passes the
 * status to the listener. Most reads return null or false when there is no user session.
 */
package app.wall2;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;

import com.valtevel.woworker.beans.WorkingHoursConfig;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import app.alerts.NotificationCounter;

import api.parser.DeviceInfo;
import api.parser.UrlBuilder;

import app.api.ItemDetailLoader;

import app.data.SecurePrefs;

import app.model3.AppStatus;
import app.model3.NotificationList;
import app.model3.UserSession;

import strings.StringDecoder;

public class WorkingHoursIntroModel implements WorkingHoursIntroModelContract, ItemDetailLoader.ItemDetailCallback {
    private final Context context;
    private final AppDatabase db;
    /**
     * Set through setSessionListener; loaded responses are dropped while it is null.
     */
    private AreaView listener;

    public WorkingHoursIntroModel(Context context) {
        this.context = context;
        db = AppDatabase.getInstance(context);
    }

    @Override
    public void onDetailLoaded(AppStatus apiResult, Bundle params, String response) {
        // Returns before saving anything, so with no listener the response is not stored either.
        if (listener == null) return;
        UserSession user = getUserData();
        if (user != null) {
            db.saveValue(PreferenceKeys.getStoredDataKey(user.getId()), response);
            // This timestamp is the one refreshIfExpired compares against.
            db.saveValue(PreferenceKeys.lastUpdateKey(user.getId()), String.valueOf(System.currentTimeMillis()));
        }
        listener.onContentLoaded(apiResult);
    }

    @Override
    public NotificationList getCachedConfig() {
        UserSession user = getUserData();
        if (user != null) {
            return db.getSurveyInfo(user.getId(), 1);
        }
        return null;
    }

    @Override
    public String clearStoredSession() {
        UserSession user = getUserData();
        if (user != null) {
            db.loadValue(PreferenceKeys.getContainerKey(user.getId()));
        }
        return "";
    }

    @Override
    public boolean hasValidConfig() {
        boolean result = false;
        UserSession user = getUserData();
        if (user != null) {
            NotificationList stories = db.getSurveyInfo(user.getId(), 1);
            String token = db.loadValue(PreferenceKeys.getContainerKey(user.getId()));
            NotificationCounter counter = new NotificationCounter();
            // Delegates to NotificationCounter with the cached list and the stored container
            // value; it stays false without a user.
            result = counter.hasUnreadInContainer(stories, token);
        }
        return result;
    }

    @Override
    public void refreshIfExpired() {
        UserSession user = getUserData();
        if (user == null) {
            return;
        }

        String lastUpdate = db.loadValue(PreferenceKeys.lastUpdateKey(user.getId()));
        // A missing or non-numeric timestamp leaves 0, so the data always counts as expired.
        long lastUpdated = 0;
        try {
            lastUpdated = Long.parseLong(lastUpdate);
        } catch (Exception ignored) {
        }

        // 1000 * 60 * 60 is 3,600,000 ms, one hour; an update stored 61 minutes ago triggers the
        // sync.
        if (System.currentTimeMillis() - lastUpdated > 1000 * 60 * 60) {
            boolean isFullSession = SecurePrefs.getBooleanPref(context, "do_login");
            if (isFullSession) {
                String userContainer = db.getByKey(user.getId());
                String url = UrlBuilder.buildSyncUrl(user.getSessionId(), userContainer, DeviceInfo.getAppVersion(context), DeviceInfo.getDeviceId(context));
                // This object receives the callback, so the result reaches onDetailLoaded or
                // onDetailFailed.
                ItemDetailLoader.loadItemDetail(url, null, this);
            }
        }
    }

    @Override
    public void saveIntroState(boolean viewed, WorkingHoursConfig config) {
        // The flag is stored even without a user; the config is stored, as Gson JSON, only when a
        // user exists.
        SecurePrefs.putBooleanPref(context, "working_hours_intro_enabled", viewed);
        UserSession user = getUserData();
        if (user != null) {
            Gson mapper = new Gson();
            db.saveValue(PreferenceKeys.getIntroConfigKey(user.getId()), mapper.toJson(config));
        }
    }

    @Override
    public boolean isRestricted() {
        UserSession user = getUserData();
        // Restricted unless a user exists and their selected menu index is 1.
        return !(user != null && user.getSelectedMenuIndex() == 1);
    }

    @Override
    public boolean isIntentConsumed() {
        return SecurePrefs.getBooleanPref(context, StringDecoder.decode(-332011020946877L));
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    @Override
    public void setSessionListener(AreaView listener) {
        this.listener = listener;
    }

    @Override
    public boolean isIntroViewed() {
        return SecurePrefs.getBooleanPref(context, "working_hours_intro_viewed");
    }

    @Override
    public void failureCall(HappyException ex) {
        // noop
    }

    @Override
    public void onDetailFailed(HappyException error) {
        // noop
    }
}
