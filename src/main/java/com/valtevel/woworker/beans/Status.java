package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

/** A status the user can attach to a post. */
public class Status {

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
