package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A rule that keeps notifications of one destination, action and area out of a group. */
public class ExcludeType implements Serializable {

    @SerializedName("destination_id")
    private String destinationId;

    @SerializedName("action")
    private String action;

    @SerializedName("area_id")
    private String areaId;

    public String getDestinationId() {
        return destinationId;
    }

    public String getAction() {
        return action;
    }

    public String getAreaId() {
        return areaId;
    }
}
