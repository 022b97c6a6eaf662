/*
 * Implements the schedule data operations over local storage and remote fetchers. The
 * working-hours config is kept as Gson JSON in AppDatabase under a key built from the current
 * session's id. Each remote operation builds a URL from the session id, device id and app version,
 * asks the registered presenter to show a progress message, and hands itself to a fetcher as the
 * callback. The callback pushes any returned config to the presenter and then ends loading.
 * setPresenter must be called before any request, or results are dropped.
 */
package com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;
import app.workhours.WorkingHoursConfigByIdFetcher;
import app.workhours.WorkingHoursConfigBundleFetcher;
import app.workhours.WorkingHoursConfigFetcher;
import app.workhours.WorkingHoursDialogFetcher;

import com.valtevel.woworker.beans.Timeslot;
import com.valtevel.woworker.beans.WorkingHoursConfig;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import java.util.ArrayList;

class ScheduleRepository
        implements ScheduleInteractor, WorkingHoursDialogFetcher.WorkingHoursDialogCallback, WorkingHoursConfigFetcher.WorkingHoursConfigCallback, WorkingHoursConfigByIdFetcher.WorkingHoursConfigByIdCallback, WorkingHoursConfigBundleFetcher.WorkingHoursConfigBundleCallback {

    /**
     * Kept for session, storage and device-info lookups.
     */
    private final Context context;
    private final AppDatabase storage;
    /**
     * Receives progress, result and error calls; null until setPresenter, and every callback does
     * nothing while it is null.
     */
    private WorkingHoursScheduleListener presenter;

    public ScheduleRepository(Context context) {
        this.context = context;
        storage = AppDatabase.getInstance(context);
    }

    public UserSession getSession() {
        return UserSession.getInstance(context);
    }

    @Override
    public WorkingHoursConfig getConfig() {
        // Returns what saveConfig last stored for this session id; the presenter writes every
        // server result here, so this reflects the latest one received.
        return new Gson().fromJson(storage.loadValue(PreferenceKeys.workingHoursConfigKey(getSession().getId())), WorkingHoursConfig.class);
    }

    @Override
    public void saveConfig(WorkingHoursConfig config) {
        storage.saveValue(PreferenceKeys.workingHoursConfigKey(getSession().getId()), new Gson().toJson(config));
    }

    @Override
    public void setPresenter(WorkingHoursScheduleListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void deleteTimeslot(int id) {
        UserSession session = getSession();
        if (session != null) {
            // The timeslot id goes into the delete URL; the fetcher hands the returned config to
            // onWorkingHoursConfigLoaded.
            String pathUrl = UrlBuilder.buildDeleteTimeslotUrl(session.getSessionId(), id, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            if (presenter != null) presenter.startLoading(StringUtils.translate(StringDecoder.decode(-347743486152125L)), false);
            WorkingHoursConfigFetcher.fetchWorkingHoursConfig(pathUrl, this);
        }
    }

    @Override
    public void onWorkingHoursConfigLoaded(WorkingHoursConfig config) {
        if (presenter != null) {
            // A null config leaves the presenter's config unchanged, but loading still ends, so
            // the progress dialog is dismissed.
            if (config != null) {
                presenter.updateConfig(config);
            }
            presenter.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if (presenter != null) {
            presenter.errorService(exception);
            presenter.finishLoading();
        }
    }

    @Override
    public void resetSchedule() {
        UserSession session = getSession();
        if (session != null) {
            // Reset needs no timeslot or day; the reply goes to onWorkingHoursConfigByIdLoaded,
            // which behaves like the delete callback.
            String pathUrl = UrlBuilder.buildResetScheduleUrl(session.getSessionId(), DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            if (presenter != null)
                presenter.startLoading(StringUtils.translate(StringDecoder.decode(-347876630138301L)), false);
            WorkingHoursConfigByIdFetcher.fetchWorkingHoursConfigById(pathUrl, this);
        }
    }

    @Override
    public void onWorkingHoursConfigByIdLoaded(WorkingHoursConfig config) {
        if (presenter != null) {
            if (config != null) {
                presenter.updateConfig(config);
            }
            presenter.finishLoading();
        }
    }

    @Override
    public void updateDayEnabled(int weekDay, boolean enabled) {
        UserSession session = getSession();
        if (session != null) {
            // The URL takes the enabled flag as a number, so enabling sends 1 and disabling sends
            // 0.
            int status = enabled ? 1 : 0;
            // The weekday number is converted to a weekday and then to its key; the presenter uses
            // the same conversion to look up that day's slots.
            String pathUrl = UrlBuilder.buildUpdateDayUrl(session.getSessionId(), AppUtils.toWeekdayKey(AppUtils.toWeekday(weekDay)), status, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            if (presenter != null)
                presenter.startLoading(StringUtils.translate(StringDecoder.decode(-347777845890493L)), false);
            // weekDay and enabled travel with the request in a Bundle because the callback
            // receives only the config and this bundle, and onDayUpdated needs both.
            Bundle bundle = new Bundle();
            bundle.putInt(StringDecoder.decode(-347812205628861L), weekDay);
            bundle.putBoolean(StringDecoder.decode(-347842270399933L), enabled);
            WorkingHoursConfigBundleFetcher.fetchWorkingHoursConfigWithBundle(pathUrl, bundle, this);
        }
    }

    @Override
    public void onWorkingHoursConfigWithBundleLoaded(WorkingHoursConfig config, Bundle bundle) {
        if (presenter != null) {
            if (config != null) {
                // Read back with the same decoded keys used when the bundle was filled; both
                // places must keep using identical keys.
                int weekDay = bundle.getInt(StringDecoder.decode(-347812205628861L));
                boolean enabled = bundle.getBoolean(StringDecoder.decode(-347842270399933L));

                presenter.onDayUpdated(config, weekDay, enabled);
            }
            presenter.finishLoading();
        }
    }

    /**
     * Reached after saveTimeslots; the editor dialog passed along is dismissed only when a config
     * came back, so on a null config it stays open.
     */
    @Override
    public void onWorkingHoursForDialogLoaded(WorkingHoursConfig config, AlertDialog dialog) {
        if (presenter != null) {
            if (config != null) {
                if (dialog != null) {
                    // Close dialog
                    dialog.dismiss();
                }
                presenter.updateConfig(config);
            }
            presenter.finishLoading();
        }
    }

    @Override
    public void saveTimeslots(ArrayList<Timeslot> timeslots, AlertDialog dialog) {
        UserSession session = getSession();
        if (session != null) {
            // The merged slot list built by the presenter goes to UrlBuilder to form the save URL.
            String pathUrl = UrlBuilder.buildSaveTimeslotsUrl(session.getSessionId(), timeslots, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            if (presenter != null) presenter.startLoading(StringUtils.translate(StringDecoder.decode(-347709126413757L)), false);
            // The editor dialog rides along with the request so onWorkingHoursForDialogLoaded can
            // close it on success.
            WorkingHoursDialogFetcher.fetchWorkingHoursForDialog(pathUrl, dialog, this);
        }
    }
}
