package app.model3;

import com.valtevel.woworker.beans.Award;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;

/**
 * Class model to map the response when list a coworker awards
 */
public class AwardList extends ServiceResponse {

    @SerializedName("awards")
    private ArrayList<Award> awards = new ArrayList<>();

    /**
     * Method to get the list of awards
     *
     * @return the list of awards
     */
    public ArrayList<Award> getAwards() {
        // No null guard here. The empty default holds only while the field is not reassigned.
        return awards;
    }
}
