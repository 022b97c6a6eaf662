package com.valtevel.woworker.ui.working_hours.wh_settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valtevel.woworker.beans.WorkingHoursConfig;
import com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule.WorkingHoursSettingsScheduleActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.UrlBuilder;
import app.activities.BaseActivity;
import app.model3.MainNavigationTarget;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;
import app.workhours.SettingsFetcher;
import databinding.WorkingHoursSettingsBinding;

/**
 * Working hours settings, opened from the settings item of WorkingHoursTabsFragment. It loads the
 * user's working hours status with SettingsFetcher (/api/working_hours/status), shows the planned
 * week and its additional information, keeps the loaded config where the schedule screen reads it
 * and opens WorkingHoursSettingsScheduleActivity to edit the weekly timeslots.
 */
public class WorkingHoursSettingsActivity extends BaseActivity implements SettingsFetcher.SettingsCallback {

    private WorkingHoursSettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WorkingHoursSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.scheduleButton.setOnClickListener(v ->
                startActivity(new Intent(this, WorkingHoursSettingsScheduleActivity.class)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each return, so changes made in the schedule show here.
        UserSession session = UserSession.getInstance(this);
        if (session != null) {
            showProgressDialog();
            SettingsFetcher.fetchSettings(UrlBuilder.buildWorkingHoursStatusUrl(session.getSessionId(),
                    DeviceInfo.getDeviceId(this), DeviceInfo.getAppVersion(this)), this);
        }
    }

    @Override
    public void onSettingsReceived(MainNavigationTarget target) {
        dismissProgressDialog();
        WorkingHoursConfig config = target != null ? target.getWorkingHoursConfig() : null;
        if (config == null) {
            return;
        }
        UserSession session = UserSession.getInstance(this);
        if (session != null) {
            // The key WorkingHoursConfigRepository and the schedule screen's repository use.
            AppDatabase.getInstance(this).saveValue(PreferenceKeys.workingHoursConfigKey(session.getId()),
                    new Gson().toJson(config));
        }
        String summary = AppUtils.formatDuration(config.getTotalWeekDuration());
        if (!TextUtils.isEmpty(config.getAdditionalInfo())) {
            summary += "\n" + config.getAdditionalInfo();
        }
        binding.summaryText.setText(summary);
    }

    @Override
    public void failureCall(HappyException exception) {
        dismissProgressDialog();
        handleException(exception);
    }
}
