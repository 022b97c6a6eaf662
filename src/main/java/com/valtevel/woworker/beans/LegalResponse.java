package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The user's response to a legal text version: its date and whether it was accepted. */
public class LegalResponse implements Serializable {

    @SerializedName("date")
    private String date;

    /** Only 1 means accepted. */
    @SerializedName("accepted")
    private int accepted;

    public String getDate() {
        return date;
    }

    public int getAccepted() {
        return accepted;
    }
}
