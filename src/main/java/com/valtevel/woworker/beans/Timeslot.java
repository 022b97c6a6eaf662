/*
 * Gson maps one timeslot with its id, weekday key and start and end times; the setters let callers
 * rewrite the day and hours after parsing. WorkingHoursConfig.getTimeslotsByDay selects timeslots
 * by matching this weekday string exactly.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A working-hours timeslot of a weekday. */
public class Timeslot implements Serializable {

    @SerializedName("id")
    private int id;

    /** Key of the weekday. */
    @SerializedName("weekday")
    private String weekday;

    /** Start as "HH:mm". */
    @SerializedName("hour_in")
    private String hourIn;

    /** End as "HH:mm". */
    @SerializedName("hour_out")
    private String hourOut;

    public int getId() {
        return id;
    }

    public String getWeekday() {
        return weekday;
    }

    /**
     * Changing the key changes which day getTimeslotsByDay files this slot under.
     */
    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getHourIn() {
        return hourIn;
    }

    public void setHourIn(String hourIn) {
        this.hourIn = hourIn;
    }

    public String getHourOut() {
        return hourOut;
    }

    public void setHourOut(String hourOut) {
        this.hourOut = hourOut;
    }
}
