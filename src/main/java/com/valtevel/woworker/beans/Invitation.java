package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** An invitation to a coworker and its state ("1" or "2" as text). */
public class Invitation implements Serializable {

    @SerializedName("coworker")
    private Coworker coworker;

    @SerializedName("state")
    private String state;

    public Coworker getCoworker() {
        return coworker;
    }

    public String getState() {
        return state;
    }
}
