package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A coloured notice on a settlement; its severity picks the colours. */
public class BannerExpense implements Serializable {

    @SerializedName("text")
    private String text;

    @SerializedName("severity")
    private int severity;

    public String getText() {
        return text;
    }

    public int getSeverity() {
        return severity;
    }
}
