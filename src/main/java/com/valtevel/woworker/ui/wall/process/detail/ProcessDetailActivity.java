package com.valtevel.woworker.ui.wall.process.detail;

import app.activities.BaseActivity;

/**
 * Detail of one process, opened from WhatsupActivity. Not built yet: it returns no result.
 */
public class ProcessDetailActivity extends BaseActivity {
}
