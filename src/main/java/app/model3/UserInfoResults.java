package app.model3;

import com.valtevel.woworker.beans.UserInfo;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;

/**
 * Bean class to map the response when a user info list is requested from the
 * remote service
 */
public class UserInfoResults extends ServiceResponse {
    /**
     * Package-private, so same-package code can bypass the null guard.
     */
    @SerializedName("user_info")
    ArrayList<UserInfo> userInfo = new ArrayList<>();

    /**
     * Method to get the user info list
     *
     * @return user info list
     */
    public ArrayList<UserInfo> getUserInfo() {
        // A null list is replaced by an empty one and stored, so callers never receive null.
        if (userInfo == null) {
            userInfo = new ArrayList<>();
        }
        return userInfo;
    }
}
