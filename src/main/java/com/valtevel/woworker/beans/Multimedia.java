package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** An item of the multimedia gallery, or a date header between items. */
public class Multimedia implements Serializable {

    @SerializedName("date")
    private String date;

    @SerializedName("url")
    private String url;

    /** Set on the date headers that the list inserts; never read from JSON. */
    private transient boolean header;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }
}
