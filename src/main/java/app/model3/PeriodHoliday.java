package app.model3;

import app.data.ServiceResponse;
import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.ReviewerPeriod;

import java.util.ArrayList;

/**
 * Evaluation periods a reviewer has to review; ProfileParser.parseTimeRecord fills its status.
 */
public class PeriodHoliday extends ServiceResponse {

    @SerializedName("reviewer_periods")
    private ArrayList<ReviewerPeriod> reviewerPeriods;

    /** Never null: a missing list reads as an empty one. */
    public ArrayList<ReviewerPeriod> getReviewerPeriods() {
        if (reviewerPeriods == null) {
            reviewerPeriods = new ArrayList<>();
        }
        return reviewerPeriods;
    }
}
