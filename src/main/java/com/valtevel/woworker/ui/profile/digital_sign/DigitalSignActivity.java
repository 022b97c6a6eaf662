package com.valtevel.woworker.ui.profile.digital_sign;

import app.activities.BaseActivity;

/**
 * Digital signature screen opened from the profile options. Not built yet.
 */
public class DigitalSignActivity extends BaseActivity {
}
