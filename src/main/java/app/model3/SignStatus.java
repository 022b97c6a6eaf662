package app.model3;

import com.google.gson.annotations.SerializedName;

/**
 * Model class to process the sign status response from the backend
 */
public class SignStatus {

    /**
     * No initializer, so the value stays at Java's int default of 0 until it is set.
     */
    @SerializedName("sign_status")
    private int signStatus;

    public int getSignStatus() {
        return signStatus;
    }
}
