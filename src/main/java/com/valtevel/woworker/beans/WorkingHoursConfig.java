/*
 * Gson maps the user's working-hours settings, and getTimeslotsByDay picks out the timeslots of
 * one day for callers. The hide flags become booleans that are true only for 1; other values,
 * including absent keys, read as false.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** Working-hours configuration of the user: its timeslots and totals. */
public class WorkingHoursConfig implements Serializable {

    @SerializedName("type")
    private int type;

    /** Planned minutes per week. */
    @SerializedName("total_week_duration")
    private int totalWeekDuration;

    @SerializedName("additional_info")
    private String additionalInfo;

    @SerializedName("timeslot_modified")
    private int timeslotModified;

    @SerializedName("timeslots")
    private ArrayList<Timeslot> timeslots;

    @SerializedName("hide_daily")
    private int hideDaily;

    @SerializedName("hide_weekly")
    private int hideWeekly;

    @SerializedName("hide_reminder_working_hours")
    private int hideReminderWorkingHours;

    public int getType() {
        return type;
    }

    public int getTotalWeekDuration() {
        return totalWeekDuration;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public int getTimeslotModified() {
        return timeslotModified;
    }

    public boolean isHideDaily() {
        return hideDaily == 1;
    }

    public boolean isHideWeekly() {
        return hideWeekly == 1;
    }

    public boolean isHideReminderWorkingHours() {
        return hideReminderWorkingHours == 1;
    }

    /** The timeslots of one weekday (its key), in list order. */
    public ArrayList<Timeslot> getTimeslotsByDay(String weekday) {
        // Builds a new list on each call, so callers can change it without touching the stored
        // timeslots, though the Timeslot objects themselves are shared; an absent timeslots list
        // gives an empty result.
        ArrayList<Timeslot> result = new ArrayList<>();
        if (timeslots != null) {
            for (Timeslot timeslot : timeslots) {
                // Matching is exact and case-sensitive; a null weekday matches nothing, and slots
                // whose own weekday is null are skipped. Example: slots keyed a, b, a and weekday
                // a give the first and third slots.
                if (weekday != null && weekday.equals(timeslot.getWeekday())) {
                    result.add(timeslot);
                }
            }
        }
        return result;
    }
}
