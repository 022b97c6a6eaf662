package app.model3;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;

/**
 * Class to handle the response when request a remote link URL
 */
public class LinkResponse extends ServiceResponse {

    /**
     * No initial value, so getLink returns null until the field is assigned.
     */
    @SerializedName("link")
    private String link;

    /**
     * Method to get the URL request response
     *
     * @return the URL information
     */
    public String getLink() {
        return link;
    }
}
