package com.valtevel.woworker.ui.profile.evaluations.block_detail;

import app.activities.BaseActivity;

/**
 * Detail of one evaluation block, opened from DetailPeriodActivity. Not built yet: it
 * returns no result.
 */
public class DetailBlockActivity extends BaseActivity {
}
