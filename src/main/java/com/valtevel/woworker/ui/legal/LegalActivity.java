package com.valtevel.woworker.ui.legal;

import app.activities.BaseActivity;

/**
 * Legal text to read and accept, opened from login, settings and what's new. Not built yet:
 * it returns no result.
 */
public class LegalActivity extends BaseActivity {
}
