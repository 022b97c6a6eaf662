package com.valtevel.woworker.ui.wall.meetting_room.room;

import android.app.Activity;
import android.os.Bundle;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.MeetingRoom;

import java.util.ArrayList;

import app.meetingroom2.MeetingRoomPresenter;
import app.meetingroom2.MeetingRoomView;
import app.meetingroom2.RoomDetailView;
import app.model3.UserSession;
import app.presenter3.ChatFragmentView;
import app.presenter3.ChatPresenter2;
import app.ui.popups.PopupItem;
import strings.StringDecoder;

/**
 * The chat presenter of a meeting room. Its repository is app.meetingroom2.MeetingRoomPresenter,
 * which loads and sends the room's messages and tells the room's details to its chat view as a
 * {@link RoomDetailView}. The conversation is the room's: its id stands for the area's.
 */
class RoomChatPresenter extends ChatPresenter2 implements RoomDetailView {

    private MeetingRoom room;

    /**
     * The room's presenter is made the repository before the chat restores its state, then the
     * room's details are asked for.
     */
    @Override
    public void restoreState(ChatFragmentView fragmentView, Bundle data) {
        if (repository == null) {
            repository = new MeetingRoomPresenter(fragmentView.getActivity());
            repository.attachView(this);
        }
        super.restoreState(fragmentView, data);
        if (room != null) {
            ((MeetingRoomView) repository).loadMeetingRoom(room.getId(), false);
        }
    }

    /** The room comes under the key MeetingRoomFragment's presenter puts it. */
    @Override
    protected void readArguments(Bundle data) {
        super.readArguments(data);
        if (data != null) {
            room = (MeetingRoom) data.getSerializable(StringDecoder.decode(-416235329621437L));
        }
    }

    @Override
    protected String getAreaId() {
        return room != null ? room.getId() : super.getAreaId();
    }

    /** The conversation of a room has nothing to edit; the room is shown again. */
    @Override
    public void setEditable(boolean isEditable) {
        showRoom(room);
    }

    /** The room was emptied or left: no one is in it any more. */
    @Override
    public void clearList() {
        if (room != null) {
            room.getUsers().clear();
        }
        showEmptyState();
    }

    @Override
    public void addCoworker(Coworker coworker) {
        if (room != null) {
            room.getUsers().add(coworker);
            showRoom(room);
        }
    }

    @Override
    public void removeCoworker(Coworker coworker) {
        if (room != null) {
            room.getUsers().remove(coworker);
            showRoom(room);
        }
    }

    /** Shows the room's name as the screen's title. */
    @Override
    public void showRoom(MeetingRoom room) {
        Activity activity = getActivity();
        if (room != null && activity != null) {
            activity.setTitle(room.getName());
        }
    }

    @Override
    public void showEmptyState() {
        view.showMore();
    }

    /** The conversation offers no options on the people of the room. */
    @Override
    public ArrayList<PopupItem> getCoworkers() {
        return new ArrayList<>();
    }

    @Override
    public String getTitle() {
        return getRoomName();
    }

    @Override
    public String getRoomName() {
        return room != null ? room.getName() : getDraftText();
    }

    @Override
    public UserSession getUserData() {
        return currentUser;
    }

    @Override
    public void showRoomDetails(MeetingRoom room, boolean isEditable) {
        if (room != null) {
            this.room = room;
        }
        setEditable(isEditable);
    }

    @Override
    public void showProgress() {
        view.showProgress();
    }

    /** The user left the room: its screen closes. */
    @Override
    public void onRoomRemoved() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void resetForm() {
        view.showAttachMenu();
    }
}
