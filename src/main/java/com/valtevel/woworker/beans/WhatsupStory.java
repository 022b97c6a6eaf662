package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

/** A post listed in the app status as new for the user. */
public class WhatsupStory {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
