package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

/** A process offered to the user (listed in the app status and the process lists). */
public class Process {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
