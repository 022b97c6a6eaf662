/*
 * View contract for a room detail screen, covering list editing, room display, progress and form
 * reset. MeetingRoomPresenter casts its view to this type and calls showRoomDetails, clearList and
 * onRoomRemoved from its callbacks, so any view it drives must implement it.
 */
package app.meetingroom2;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.MeetingRoom;

import java.util.ArrayList;

import app.model3.UserSession;

import app.ui.popups.PopupItem;

public interface RoomDetailView {
    void setEditable(boolean isEditable);
    void clearList();
    void addCoworker(Coworker coworker);
    void removeCoworker(Coworker coworker);
    void refreshList();
    void showRoom(MeetingRoom room);
    void showEmptyState();

    ArrayList<PopupItem> getCoworkers();
    String getTitle();
    String getRoomName();
    UserSession getUserData();

    void showRoomDetails(MeetingRoom room, boolean isEditable);
    void showProgress();
    void hideProgress();
    void onRoomRemoved();
    void resetForm();
}
