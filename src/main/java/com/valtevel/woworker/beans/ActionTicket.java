package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** An action that can be applied to a ticket (assign, cancel, history link, ...). */
public class ActionTicket implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("label")
    private String label;

    @SerializedName("link")
    private String link;

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getLink() {
        return link;
    }
}
