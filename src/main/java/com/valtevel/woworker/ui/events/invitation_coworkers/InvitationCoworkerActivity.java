package com.valtevel.woworker.ui.events.invitation_coworkers;

import app.activities.BaseActivity;

/**
 * Invites coworkers to the event given by AddEventActivity. Not built yet: it returns no
 * result, so the event form stays open.
 */
public class InvitationCoworkerActivity extends BaseActivity {
}
