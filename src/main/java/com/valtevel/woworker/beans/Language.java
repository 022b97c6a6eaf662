package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

/** A language the company offers, identified by its key. */
public class Language {

    @SerializedName("key")
    private String key;

    public String getKey() {
        return key;
    }
}
