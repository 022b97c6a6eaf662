/*
 * Screen callbacks the meeting-room presenter drives: installing the grid adapter, confirming
 * joins, reporting service errors, sizing items and opening a room's chat.
 */
package app.meetingroom;

import android.os.Bundle;

import com.valtevel.woworker.beans.MeetingRoom;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

public interface MeetingRoomListView extends LoadingView {

    void setRoomAdapter(MeetingRoomAdapter adapterE);

    void showJoinDialog(String message, MeetingRoom meetingRoom);

    void errorService(HappyException exceptionE);

    void setupViews();

    int getItemWidth();

    void openChat(Bundle bundleE);
}
