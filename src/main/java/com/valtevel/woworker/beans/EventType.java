package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A kind of event a user can pick when creating an event: title, colour and icon. */
public class EventType implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    /** Colour as Color.parseColor accepts it. */
    @SerializedName("color")
    private String color;

    @SerializedName("icon_url")
    private String iconUrl;

    public EventType() {
    }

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

    public String getColor() {
        return color;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
