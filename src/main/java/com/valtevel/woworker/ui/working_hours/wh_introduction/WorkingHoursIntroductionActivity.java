package com.valtevel.woworker.ui.working_hours.wh_introduction;

import app.activities.BaseActivity;

/**
 * Working hours introduction, opened from WallTabsFragment and MainLeftActivity. Not built
 * yet.
 */
public class WorkingHoursIntroductionActivity extends BaseActivity {
}
