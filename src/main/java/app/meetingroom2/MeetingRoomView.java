/*
 * Request operations a meeting-room presenter offers its screen. MeetingRoomPresenter implements
 * them by sending server requests tied to the session or by editing cached preference values.
 */
package app.meetingroom2;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.MeetingRoom;

public interface MeetingRoomView {
    void loadMeetingRoom(String opt_id, boolean isEditable);
    void loadRooms(String title);
    void loadRoomDetail(String roomId);
    boolean isSearchValid(String roomName);
    void editRoom(String roomId, String title);
    void cacheRoom(String roomId);
    void setRoomStatus(String roomId, int status);
    void saveCoworkerId(String coworkerId);
    void assignRoom(Coworker coworkerId, MeetingRoom meetingRoom);
    void addRoom(MeetingRoom newRoom);
}
