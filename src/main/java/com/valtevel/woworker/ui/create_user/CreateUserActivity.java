package com.valtevel.woworker.ui.create_user;

import app.activities.BaseActivity;

/**
 * Screen where a manager invites new users (app.createuser.CreateUserPresenter builds its
 * Intent). Not built yet: the presenter needs the generic form engine to fill its answers.
 */
public class CreateUserActivity extends BaseActivity {
}
