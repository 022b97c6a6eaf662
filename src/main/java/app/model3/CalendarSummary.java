package app.model3;

import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.beans.CalendarResume;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;

/**
 * Bean class to process the response when list the calendar information
 */
public class CalendarSummary extends ServiceResponse {

    /**
     * Day counts are floats, so fractional values such as 0.5 are kept.
     */
    @SerializedName("days")
    private float days = 0F;
    @SerializedName("past_year_pending_days")
    private float pastYearPendingDays = 0F;
    @SerializedName("pending_days")
    private float pendingDays = 0F;
    @SerializedName("enjoyed_days")
    private float enjoyedDays = 0F;
    @SerializedName("approved_days")
    private float approvedDays = 0F;
    @SerializedName("requested_days")
    private float requestedDays = 0F;
    /**
     * Calendar days and requests share the CalendarDay type, so only the getter used tells them
     * apart.
     */
    @SerializedName("calendar")
    private ArrayList<CalendarDay> calendar = new ArrayList<>();
    @SerializedName("requests")
    private ArrayList<CalendarDay> requests = new ArrayList<>();
    @SerializedName("years")
    private ArrayList<String> years = new ArrayList<>();
    @SerializedName("resume")
    private ArrayList<CalendarResume> resume = new ArrayList<>();

    /**
     * Get the calendar day
     *
     * @return the calendar day
     */
    public ArrayList<CalendarDay> getCalendar() {
        // A null list is replaced by an empty one and stored, so callers never get null.
        if (calendar == null) {
            calendar = new ArrayList<>();
        }
        return calendar;
    }

    /**
     * Get the list of requests made
     *
     * @return the list of requests made
     */
    public ArrayList<CalendarDay> getRequests() {
        // A null list is replaced by an empty one and stored, so callers never get null.
        if (requests == null) {
            requests = new ArrayList<>();
        }
        return requests;
    }

    /**
     * Get the calendar resume information
     *
     * @return the calendar resume information
     */
    public ArrayList<CalendarResume> getResume() {
        // A null list is replaced by an empty one and stored, so callers never get null.
        if (resume == null) {
            resume = new ArrayList<>();
        }
        return resume;
    }

    /**
     * Get the list of calendar years
     *
     * @return the list of calendar years
     */
    public ArrayList<String> getYears() {
        // A null list is replaced by an empty one and stored, so callers never get null.
        if (years == null) {
            years = new ArrayList<>();
        }
        return years;
    }
}
