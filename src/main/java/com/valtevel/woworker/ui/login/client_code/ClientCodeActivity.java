package com.valtevel.woworker.ui.login.client_code;

import app.activities.BaseActivity;

/**
 * Company code entry started from LoginActivity. Not built yet: it returns no LoginConfig,
 * so the login screen stays as it was.
 */
public class ClientCodeActivity extends BaseActivity {
}
