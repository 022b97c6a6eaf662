package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

/**
 * A working-hours interval of the user, as listed by the intervals service: its day and its start
 * and end times, the values an interval is added with (/api/working_hours/add_interval).
 */
public class Interval {

    @SerializedName("date")
    private String date;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("end_time")
    private String endTime;

    public String getDate() {
        return date;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
