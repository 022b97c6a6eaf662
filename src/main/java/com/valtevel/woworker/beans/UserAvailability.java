package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

/** Availability of a user. */
public class UserAvailability {

    @SerializedName("type")
    private int type;

    public int getType() {
        return type;
    }
}
