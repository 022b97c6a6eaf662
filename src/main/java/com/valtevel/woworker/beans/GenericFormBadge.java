package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Badge the server attaches to a form answer: a message and its colour. */
public class GenericFormBadge implements Serializable {

    @SerializedName("message")
    private String message;

    /** Colour as a string that Color.parseColor reads, e.g. "#ff0000". */
    @SerializedName("color")
    private String color;

    public String getMessage() {
        return message;
    }

    public String getColor() {
        return color;
    }
}
