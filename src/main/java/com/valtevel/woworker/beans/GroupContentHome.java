package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

/** A content group that the user can show on or hide from the home screen. */
public class GroupContentHome {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
