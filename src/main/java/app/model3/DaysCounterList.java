/*
 * Wraps the days-counter list that the reply sends under the key "list", and always hands callers
 * a non-null list.
 */
package app.model3;

import app.data.ServiceResponse;
import com.valtevel.woworker.beans.DaysCounter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DaysCounterList extends ServiceResponse {

    /**
     *  Service response properties
     */

    @SerializedName("list") private ArrayList<DaysCounter> daysCounters;

    /**
     *  Constructor
     */

    public DaysCounterList() {
        daysCounters = new ArrayList<>();
    }

    /**
     *  Getters and setters
     */

    public ArrayList<DaysCounter> getDaysCounters() {
        // The list set in the constructor can still be replaced by null, through setDaysCounters
        // or a null in the reply, so the getter re-creates it.
        if(daysCounters == null) {
            daysCounters = new ArrayList<>();
        }
        return daysCounters;
    }

    public void setDaysCounters(ArrayList<DaysCounter> daysCounters) {
        this.daysCounters = daysCounters;
    }
}
