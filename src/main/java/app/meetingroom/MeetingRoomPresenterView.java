/*
 * Presenter operations. The screen calls setup, argument restore, loading and joining. The
 * repository calls back with messages, errors, loaded rooms, opened rooms and the end of loading.
 */
package app.meetingroom;

import android.os.Bundle;

import com.valtevel.woworker.beans.MeetingRoom;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.MeetingRoomList;

public interface MeetingRoomPresenterView {

    void initViews();

    void showMessage(String messageE);

    void restoreArguments(Bundle savedInstanceStateE);

    void refreshRooms();

    void loadRooms();

    void errorService(HappyException exceptionE);

    void joinRoom(MeetingRoom meetingRoomE);

    void finishLoading();

    void openRoom(MeetingRoom meetingRoom);

    void showRooms(MeetingRoomList listE);
}
