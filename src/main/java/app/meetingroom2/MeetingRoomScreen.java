/*
 * Screen-side contract for a meeting-room booking form. It covers loading and keyboard control,
 * the room name, coworker lists, date and time pickers with their chosen ranges, messages, and
 * room selection and booking hand-offs.
 */
package app.meetingroom2;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.MeetingRoom;

import java.util.ArrayList;

public interface MeetingRoomScreen {
    void addCoworkerItem(Coworker item);
    void showLoading();
    void hideLoading();
    void showRoomName(String roomName);
    void showCoworkers(ArrayList<Coworker> coworkers, boolean addFirst);
    void showDatePicker();
    void showTimePicker();
    void showDateRange(String startDate, String endDate);
    void showTimeRange(String startTime, String endTime);
    void showEmptyMessage();
    void showMessage(String message);
    void hideKeyboard();
    void clearFields();
    void refresh();
    void close();
    void onRoomSelected(MeetingRoom room);
    void showRoomBooking(String roomId, MeetingRoom room);
}
