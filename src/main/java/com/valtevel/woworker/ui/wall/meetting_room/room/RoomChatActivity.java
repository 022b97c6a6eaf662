package com.valtevel.woworker.ui.wall.meetting_room.room;

import app.activities.BaseActivity;

/**
 * Chat of a meeting room, opened from MeetingRoomFragment. Not built yet.
 */
public class RoomChatActivity extends BaseActivity {
}
