package app.model3;

import com.valtevel.woworker.beans.BaseData;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;

/**
 * Bean that's containing a object with the lists of default and custom texts
 * from remote service
 */
public class TextConfig extends ServiceResponse {

    /**
     * The fields are package-private, so code in this package can read them directly and skip the
     * null guards in the getters.
     */
    @SerializedName("default_text")
    ArrayList<BaseData> defaultTexts = new ArrayList<>();
    @SerializedName("custom_text")
    ArrayList<BaseData> customTexts = new ArrayList<>();
    @SerializedName("last_update")
    String lastUpdate = "";

    /**
     * Method to get the custom texts
     * @return the custom texts
     */
    public ArrayList<BaseData> getCustomTexts() {
        // Null becomes an empty list kept in the field, so changes to the returned list persist.
        if (customTexts == null) {
            customTexts = new ArrayList<>();
        }
        return customTexts;
    }

    /**
     * Method to get the default texts
     * @return the default texts
     */
    public ArrayList<BaseData> getDefaultTexts() {
        if (defaultTexts == null) {
            defaultTexts = new ArrayList<>();
        }
        return defaultTexts;
    }

    /**
     * Method to get the last update information
     * @return the last update information
     */
    public String getLastUpdate() {
        // Unlike the list getters, this has no null guard.
        return lastUpdate;
    }
}
