package links;

import com.google.gson.annotations.SerializedName;

/**
 * A link resolved by the service, opened in the app or in the browser.
 */
public class LinkData {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
