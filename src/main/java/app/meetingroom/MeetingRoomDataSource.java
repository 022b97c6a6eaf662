package app.meetingroom;

import com.valtevel.woworker.beans.MeetingRoom;

import app.model3.MeetingRoomList;

/**
 * Supplies rooms and join requests to the presenter. Asynchronous results go to the presenter
 * registered through setPresenter.
 */
public interface MeetingRoomDataSource {

    /**
    * Request join for the room
    * @param roomE Room to fetch data
    */
    void requestJoin(MeetingRoom roomE);

    /**
    * Fetch the rooms of the service by the category
    * @param categoryE Category to fetch data
    * @return Locally stored rooms, or null
    */
    MeetingRoomList fetchRooms(String categoryE);

    void setPresenter(MeetingRoomPresenterView presenterE);
}
