package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A content group that the user can show on or hide from the home screen. */
public class GroupContentHome implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /** 1 when the group is shown on the home screen, 0 when it is hidden. */
    @SerializedName("enabled")
    private int enabled;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Whether the group is shown on the home screen. */
    public boolean isEnabled() {
        return enabled == 1;
    }
}
