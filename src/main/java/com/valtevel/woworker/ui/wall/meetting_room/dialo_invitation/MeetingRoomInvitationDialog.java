package com.valtevel.woworker.ui.wall.meetting_room.dialo_invitation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valtevel.woworker.beans.MeetingRoom;
import com.valtevel.woworker.ui.wall.meetting_room.room.RoomChatActivity;

import app.activities.BaseActivity;
import databinding.ActivityMeetingRoomInvitationBinding;
import strings.StringDecoder;

/**
 * An invitation to a meeting room, started by BaseActivity with the notification's extras. It
 * shows the room; joining opens the room's chat with the same extras, closing dismisses it.
 */
public class MeetingRoomInvitationDialog extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMeetingRoomInvitationBinding binding = ActivityMeetingRoomInvitationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The room is read under the key the room's chat reads it.
        MeetingRoom room = (MeetingRoom) getIntent().getSerializableExtra(StringDecoder.decode(-416235329621437L));
        if (room != null) {
            binding.roomName.setText(room.getName());
            setTitle(room.getName());
        } else {
            binding.joinButton.setVisibility(View.GONE);
        }
        binding.joinButton.setOnClickListener(this::onJoinClicked);
        binding.closeButton.setOnClickListener(v -> finish());
    }

    private void onJoinClicked(View v) {
        Intent intent = new Intent(this, RoomChatActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
