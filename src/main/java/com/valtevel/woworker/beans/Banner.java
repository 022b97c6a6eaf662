package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A banner of the home wall; types -2 and -1 are handled locally, others open their URL. */
public class Banner implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private int type;

    @SerializedName("url")
    private String url;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
