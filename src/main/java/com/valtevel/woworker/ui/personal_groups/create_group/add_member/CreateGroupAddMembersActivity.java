package com.valtevel.woworker.ui.personal_groups.create_group.add_member;

import app.activities.BaseActivity;

/**
 * Adds members to the group given by CoworkerSearchFragment. Not built yet.
 */
public class CreateGroupAddMembersActivity extends BaseActivity {
}
