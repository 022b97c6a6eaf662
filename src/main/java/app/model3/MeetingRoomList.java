/*
 * Wraps the meeting room list reply as Gson parses it.
 */
package app.model3;

import com.valtevel.woworker.beans.MeetingRoom;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;

/**
 * Model used to process the meeting room list response from backend
 */
public class MeetingRoomList extends ServiceResponse {

    @SerializedName("meeting_room_list")
    ArrayList<MeetingRoom> meetingRoomList = new ArrayList<>();

    public ArrayList<MeetingRoom> getMeetingRoomList() {
        // A JSON null for "meeting_room_list" replaces the default list, so an empty one is
        // rebuilt here and the getter never returns null.
        if (meetingRoomList == null) {
            meetingRoomList = new ArrayList<>();
        }
        return meetingRoomList;
    }
}
