package authdata;

import com.google.gson.annotations.SerializedName;

/**
 * Cached sign-in configuration of a user, read back with Gson from the key-value store.
 */
public class ConfigData {

    /** Sign-in mode, sent along when an account is requested. */
    @SerializedName("mode")
    private int mode = 0;

    public int getMode() {
        return mode;
    }
}
