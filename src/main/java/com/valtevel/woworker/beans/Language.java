package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A language the company offers, identified by its key. */
public class Language implements Serializable {

    @SerializedName("key")
    private String key;

    public String getKey() {
        return key;
    }
}
