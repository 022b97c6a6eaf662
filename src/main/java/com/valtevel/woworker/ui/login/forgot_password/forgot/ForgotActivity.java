package com.valtevel.woworker.ui.login.forgot_password.forgot;

import app.activities.BaseActivity;

/**
 * In-app password recovery, started by LoginLinks when the company has no password URL.
 * Not built yet.
 */
public class ForgotActivity extends BaseActivity {
}
