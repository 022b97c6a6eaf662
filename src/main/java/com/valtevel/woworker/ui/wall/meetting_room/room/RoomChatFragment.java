package com.valtevel.woworker.ui.wall.meetting_room.room;

import app.presenter3.ChatPresenter2;
import presenter.ChatFragment;

/**
 * The conversation of a meeting room: the chat page with the room's presenter.
 */
public class RoomChatFragment extends ChatFragment {

    @Override
    protected ChatPresenter2 createPresenter() {
        return new RoomChatPresenter();
    }
}
