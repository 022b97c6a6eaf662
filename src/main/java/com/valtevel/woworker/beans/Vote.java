/*
 * A vote built by the caller from an anonymous flag and a value; Gson maps it under the keys
 * annonymous and value, spelled as in the field.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

/** A vote given in a poll. */
public class Vote {

    @SerializedName("annonymous")
    private boolean annonymous;

    @SerializedName("value")
    private String value;

    public Vote(boolean annonymous, String value) {
        this.annonymous = annonymous;
        this.value = value;
    }

    public boolean isAnnonymous() {
        return annonymous;
    }

    public String getValue() {
        return value;
    }
}
