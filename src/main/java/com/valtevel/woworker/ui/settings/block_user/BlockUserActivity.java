package com.valtevel.woworker.ui.settings.block_user;

import app.activities.BaseActivity;

/**
 * List of blocked coworkers, opened from SettingsFragment. Not built yet.
 */
public class BlockUserActivity extends BaseActivity {
}
