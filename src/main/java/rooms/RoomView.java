/*
 * Contract for the meeting room selector screen: the presenter calls it to wire listeners, install
 * the grouped room adapter and expand its groups, ask for a join confirmation, and hand back the
 * chosen room.
 */
package rooms;

import android.content.Context;

import adapters.MeetingRoomAreaAdapter;
import com.valtevel.woworker.beans.MeetingRoom;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * The meeting room selector screen; implemented by SelectorMeetingRoomActivity.
 */
public interface RoomView {

    Context getContext();

    void setupListeners();

    void setupChildClickListener();

    void expandAllGroups(int groupQty);

    void setAdapter(MeetingRoomAreaAdapter adapter);

    void showJoinConfirmation(String text, MeetingRoom room);

    /** Closes the selector returning the chosen room. */
    void returnSelectedRoom(MeetingRoom room);

    void showInfoDialog(String title, String text);

    void showMessage(String string);

    void errorService(HappyException exception);

    void finishLoading();
}
