package app.model3;

import com.valtevel.woworker.beans.MsgChat;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * Bean class to process the messages list and response from the service
 */
public class ChatMessages {

    /**
     * Does not extend ServiceResponse.
     */
    @SerializedName("messages")
    private ArrayList<MsgChat> messages = new ArrayList<>();

    @SerializedName("create_enabled")
    private int createEnabled = 0;

    @SerializedName("create_restriction")
    private int createRestriction = 0;

    @SerializedName("videocall_status")
    private int videocallStatus = 0;

    /**
     * Get the messages array
     *
     * @return the messages array
     */
    public ArrayList<MsgChat> getMessages() {
        // A null list is replaced by an empty one and stored, so callers never receive null.
        if( messages == null ) messages = new ArrayList<>();
        return messages;
    }

    public int getCreateRestriction()
    {
        return createRestriction;
    }

    public int getVideocallStatus()
    {
        return videocallStatus;
    }

    /**
     * Only exactly 1 counts as enabled, because this compares directly instead of calling
     * AppUtils.intToBoolean. Any other value gives false.
     */
    public boolean isCreateEnabled()
    {
        return createEnabled == 1;
    }
}
