package app.model3;

import com.valtevel.woworker.beans.Coworker;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;

/**
 * Bean class to process the response when list the videocall users
 */
public class VideocallUsers extends ServiceResponse {

    @SerializedName("videocall_status")
    private int videocallStatus = 0;
    @SerializedName("users")
    private ArrayList<Coworker> users = new ArrayList<>();

    /**
     * Get the videocall status
     *
     * @return the videocall status
     */
    public int getVideocallStatus() {
        return videocallStatus;
    }
}
