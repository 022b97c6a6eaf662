package com.valtevel.woworker.ui.wall.meetting_room.dialo_invitation;

import app.activities.BaseActivity;

/**
 * Meeting room invitation, started by BaseActivity with the notification's extras. Not built
 * yet.
 */
public class MeetingRoomInvitationDialog extends BaseActivity {
}
