package rooms;

import app.model3.AreasResponse;
import com.valtevel.woworker.beans.MeetingRoom;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Presenter of the meeting room selector; implemented by SelectorMeetingRoomPresenter.
 */
public interface RoomPresenter {

    void start();

    void onDataLoaded(AreasResponse data);

    void onChildClick(int groupPosition, int childPosition);

    /** Filters the rooms by query; translateSearchTerms when the text was typed by the user. */
    void onSearchChanged(String query, boolean translateSearchTerms);

    void joinRoom(MeetingRoom room);

    void onRoomJoined(MeetingRoom room);

    void showMessage(String string);

    void errorService(HappyException exception);

    void finishLoading();
}
