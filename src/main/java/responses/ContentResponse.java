package responses;

import app.data.ServiceResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Content payload of a service response; ProfileParser.parseContentResponse fills its status and
 * message and always clears its selected flag.
 */
public class ContentResponse extends ServiceResponse {

    /** Whether the content is selected in a list; the parser resets it to false. */
    @SerializedName("selected")
    private boolean selected = false;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
