package com.valtevel.woworker.ui.login.create_account.register;

import app.activities.BaseActivity;

/**
 * In-app registration, started by LoginLinks when the company has no registration URL.
 * Not built yet.
 */
public class RegisterActivity extends BaseActivity {
}
