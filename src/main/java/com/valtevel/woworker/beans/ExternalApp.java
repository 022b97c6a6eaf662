package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Another app that a profile entry launches, or sends to its store page when not installed. */
public class ExternalApp implements Serializable {

    /** Package name of the app. */
    @SerializedName("identifier")
    private String identifier;

    @SerializedName("url_store")
    private String urlStore;

    public String getIdentifier() {
        return identifier;
    }

    public String getUrlStore() {
        return urlStore;
    }
}
