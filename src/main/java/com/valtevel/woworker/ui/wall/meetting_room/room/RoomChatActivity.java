/*
 * Hosts a meeting room's chat. It reads the room from the intent extras to set the screen's title,
 * then adds a RoomChatFragment that gets the same extras as its arguments, so the fragment's
 * presenter finds the room under the same key. The toolbar's home item closes the screen.
 */
package com.valtevel.woworker.ui.wall.meetting_room.room;

import android.os.Bundle;
import android.view.MenuItem;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.MeetingRoom;

import app.activities.BaseActivity;
import databinding.ActivityRoomChatBinding;
import strings.StringDecoder;

/**
 * Chat of a meeting room, opened from MeetingRoomFragment with the room. It hosts the room's
 * conversation ({@link RoomChatFragment}), whose presenter loads the room through
 * app.meetingroom2.MeetingRoomPresenter.
 */
public class RoomChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRoomChatBinding binding = ActivityRoomChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        // The extra may be absent, in which case room is null and the title stays as it was.
        MeetingRoom room = (MeetingRoom) getIntent().getSerializableExtra(StringDecoder.decode(-416235329621437L));
        if (room != null) {
            setTitle(room.getName());
        }
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and a second add would stack another chat in the container.
        if (savedInstanceState == null) {
            RoomChatFragment fragment = new RoomChatFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.chat_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
