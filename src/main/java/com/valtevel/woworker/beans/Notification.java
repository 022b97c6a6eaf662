/*
 * Holds one entry of the alerts list as Gson reads it. It has no setters, so none of its values
 * can be changed after reading. Integer flags are exposed as booleans where only 1 counts as true.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A notification of the alerts list. */
public class Notification implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("destination_id")
    private String destinationId;

    @SerializedName("action")
    private int action;

    @SerializedName("area_id")
    private String areaId;

    @SerializedName("area_name")
    private String areaName;

    @SerializedName("area_image")
    private String areaImage;

    /**
     * Read only through isFeaturedContent, where 1 means featured.
     */
    @SerializedName("featured_content")
    private int featuredContent;

    @SerializedName("read")
    private int read;

    public String getId() {
        return id;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public int getAction() {
        return action;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAreaImage() {
        return areaImage;
    }

    /**
     * Any value other than 1, including a missing key that leaves 0, yields false.
     */
    public boolean isFeaturedContent() {
        return featuredContent == 1;
    }

    /**
     * Same rule as isFeaturedContent: only 1 reads as true.
     */
    public boolean isRead() {
        return read == 1;
    }
}
