package app.model3;

import com.valtevel.woworker.beans.UserAvailability;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;

/**
 * Bean class used to process a list of user availability
 */
public class UserAvailabilityList extends ServiceResponse {

    @SerializedName("users")
    private ArrayList<UserAvailability> users = new ArrayList<>();

    /**
     * Get the available users list
     *
     * @return the users availability list
     */
    public ArrayList<UserAvailability> getUsers() {
        // A null list is replaced by an empty one and stored, so callers never receive null.
        if (this.users == null) {
            this.users = new ArrayList<>();
        }
        return users;
    }
}
