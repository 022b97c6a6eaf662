package rooms;

import com.valtevel.woworker.beans.MeetingRoom;

/**
 * Loads the meeting rooms and joins one; implemented by MeetingRoomInteractor.
 */
public interface RoomInteractor {

    void attachView(RoomPresenter view);

    void loadRooms();

    void joinRoom(MeetingRoom room);
}
