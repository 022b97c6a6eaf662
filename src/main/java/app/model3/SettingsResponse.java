package app.model3;

import app.data.ServiceResponse;
import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.Settlement;

/**
 * Settlement response, mapped from the whole envelope by ProfileParser.parseSettingsResponse.
 */
public class SettingsResponse extends ServiceResponse {

    /** The settlement; null until a response carries one. */
    @SerializedName("settlement")
    private Settlement settlement;

    public Settlement getSettlement() {
        return settlement;
    }
}
