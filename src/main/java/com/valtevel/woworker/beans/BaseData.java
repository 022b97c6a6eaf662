package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A key/value text pair (texts of the app's text configuration, options of a picker). */
public class BaseData implements Serializable {

    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    public BaseData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
