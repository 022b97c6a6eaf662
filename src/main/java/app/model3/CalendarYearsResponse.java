package app.model3;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;

/**
 * Bean that's containing a object with a list of calendar years from
 * remote service
 */
public class CalendarYearsResponse extends ServiceResponse {

    @SerializedName("calendar_years")
    private ArrayList<String> calendarYears = new ArrayList<>();

    /**
     * Method to get the years array
     *
     * @return the years array
     */
    public ArrayList<String> getCalendarYears() {
        // A null list is replaced by an empty one and stored, so callers never receive null.
        if (calendarYears == null) {
            calendarYears = new ArrayList<>();
        }
        return calendarYears;
    }
}
