package app.model3;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.MeetingRoom;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;

/**
 * Model used to process the meeting room info response from backend
 */
public class MeetingInfo extends ServiceResponse {

    /**
     * Neither field has an initial value, so both getters return null until the fields are set.
     */
    @SerializedName("meeting_room")
    MeetingRoom meetingRoom;

    @SerializedName("host")
    Coworker host;

    public Coworker getHost() {
        return host;
    }

    public MeetingRoom getMeetingRoom() {
        return meetingRoom;
    }
}
