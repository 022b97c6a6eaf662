package com.valtevel.woworker.ui.working_hours.wh_settings;

import app.activities.BaseActivity;

/**
 * Working hours settings, opened from WorkingHoursTabsFragment. Not built yet.
 */
public class WorkingHoursSettingsActivity extends BaseActivity {
}
