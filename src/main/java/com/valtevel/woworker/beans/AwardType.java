package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A kind of award shown as a tab or card of the awards list. */
public class AwardType implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    @SerializedName("type")
    private int type;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }
}
