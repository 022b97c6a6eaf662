package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A place of an event or a chat location: title and coordinates. */
public class LocationEvent implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    /** Marks a location the user typed that is not saved in the list. */
    private transient boolean temporalLocation;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setTemporalLocation(boolean temporalLocation) {
        this.temporalLocation = temporalLocation;
    }

    /** True when the location has neither a title nor coordinates. */
    public boolean isEmpty() {
        return isBlank(title) && isBlank(latitude) && isBlank(longitude);
    }

    private static boolean isBlank(String s) {
        return s == null || s.isEmpty();
    }
}
