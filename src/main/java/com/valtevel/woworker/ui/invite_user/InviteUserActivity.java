package com.valtevel.woworker.ui.invite_user;

import app.activities.BaseActivity;

/**
 * Invites users into the area given by CoworkerSearchFragment. Not built yet.
 */
public class InviteUserActivity extends BaseActivity {
}
