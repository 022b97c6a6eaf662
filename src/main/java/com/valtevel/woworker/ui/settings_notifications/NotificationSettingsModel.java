/*
 * Turns the notification settings screen's three actions into server requests: loading settings,
 * changing one notification type and saving a time range. Each reply goes back to the attached
 * presenter. Each action reads the current user session and builds a URL from its session id plus
 * the device language and app version. It then shows a loading message and starts a request with
 * this object as callback. The success callbacks pass the returned settings to the presenter and
 * end loading, and failureCall reports errors. attachView must run first, or the loading messages
 * and replies are dropped while the requests still go out.
 */
package com.valtevel.woworker.ui.settings_notifications;

import android.content.Context;

import com.valtevel.woworker.beans.NotificationType;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.api.FetchCountRequest;
import app.api.FetchStatsRequest;
import requests.UpdateSettingsRequest;

import app.model3.NotificationSettings;
import app.model3.UserSession;

import app.navigation.AppDatabase;

import strings.StringDecoder;

class NotificationSettingsModel implements NotificationSettingsSource, FetchStatsRequest.FetchStatsCallback, UpdateSettingsRequest.UpdateSettingsCallback, FetchCountRequest.FetchCountCallback {

    private final Context context;
    private final AppDatabase prefs;
    private NotificationPresenter view;

    public NotificationSettingsModel(Context context) {
        this.context = context;
        this.prefs = AppDatabase.getInstance(this.context);
    }

    @Override
    public void loadSettings(boolean isForce) {
        // Without a session nothing happens: no URL, no loading message and no request, so the
        // screen keeps whatever it showed.
        UserSession userData = getUserData();
        if (userData != null) {
            String url = UrlBuilder.buildSettingsUrl(userData.getSessionId(), null,
                    DeviceInfo.getLanguage(this.context), DeviceInfo.getAppVersion(this.context));
            if (view != null) {
                this.view.startLoading(StringUtils.translate(StringDecoder.decode(-323876352888253L)), false);
            }
            FetchStatsRequest.fetchStats(url, this);
        }
    }

    @Override
    public void updateNotificationType(NotificationType notificationType, boolean isDisabled, int minutes, String targetType, String expirationDate) {
        UserSession userData = getUserData();
        if (userData != null) {
            // targetType is null when the general screen saves, and it is handed to the URL
            // builder as given.
            String url = UrlBuilder.buildTypeUrl(userData.getSessionId(), targetType,
                    notificationType.getType(), isDisabled, minutes, expirationDate,
                    DeviceInfo.getLanguage(this.context), DeviceInfo.getAppVersion(this.context));
            if (view != null) {
                this.view.startLoading(StringUtils.translate(StringDecoder.decode(-323910712626621L)), false);
            }
            UpdateSettingsRequest.execute(url, this);
        }
    }

    @Override
    public void onStatsLoaded(NotificationSettings settings) {
        if (view != null) {
            view.applySetting(settings);
            view.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException error) {
        if (view != null) {
            view.errorService(error);
            view.finishLoading();
        }
    }

    @Override
    public void saveSettings(String startTime, String endTime) {
        UserSession userData = getUserData();
        if (userData != null) {
            String url = UrlBuilder.buildScheduleUrl(userData.getSessionId(), startTime, endTime,
                    DeviceInfo.getLanguage(this.context), DeviceInfo.getAppVersion(this.context));
            if (view != null) {
                this.view.startLoading(StringUtils.translate(StringDecoder.decode(-323945072364989L)), false);
            }
            // The schedule save goes through the count request, so its reply arrives in
            // onCountLoaded.
            FetchCountRequest.fetchCount(url, this);
        }
    }

    @Override
    public void onSettingsSuccess(NotificationSettings settings) {
        if (view != null) {
            view.applySetting(settings);
            view.finishLoading();
        }
    }

    @Override
    public void onCountLoaded(NotificationSettings settings) {
        if (view != null) {
            view.applySetting(settings);
            view.finishLoading();
        }
    }

    @Override
    public void attachView(NotificationPresenter presenter) {
        this.view = presenter;
    }

    /**
     * Looked up on each call rather than cached, so each action uses the session current at that
     * moment.
     */
    public UserSession getUserData() {
        return UserSession.getInstance(this.context);
    }
}
