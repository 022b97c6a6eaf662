package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A date that clashes with another request, listed for the user to pick. */
public class ConcurrentDate implements Serializable {

    @SerializedName("date_formatted")
    private String dateFormatted;

    public String getDateFormatted() {
        return dateFormatted;
    }
}
