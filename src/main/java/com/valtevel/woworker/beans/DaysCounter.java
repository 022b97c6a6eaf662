package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A countdown card of the wall: an event, its date and the days left. */
public class DaysCounter implements Serializable {

    @SerializedName("image")
    private String image;

    @SerializedName("event")
    private String event;

    @SerializedName("date")
    private String date;

    @SerializedName("days")
    private String days;

    public String getImage() {
        return image;
    }

    public String getEvent() {
        return event;
    }

    public String getDate() {
        return date;
    }

    public String getDays() {
        return days;
    }
}
