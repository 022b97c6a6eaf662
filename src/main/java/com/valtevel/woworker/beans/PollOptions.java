/*
 * Holds one poll option's text, filled by Gson from the "text" key or set through the setter.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** An option of a poll. */
public class PollOptions implements Serializable {

    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
