package com.valtevel.woworker.ui.wall.process;

import app.activities.BaseActivity;

/**
 * List of processes, opened from the profile options. Not built yet.
 */
public class ProcessListActivity extends BaseActivity {
}
