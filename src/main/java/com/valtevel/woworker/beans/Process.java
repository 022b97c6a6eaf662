package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import process.action.ProcessActionItem;

/** A process offered to the user (listed in the app status and the process lists). */
public class Process implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    /** The steps of the process, each opening its screen (a ticket, a survey, a post, a question). */
    @SerializedName("actions")
    private ArrayList<ProcessActionItem> actions;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<ProcessActionItem> getActions() {
        if (actions == null) {
            actions = new ArrayList<>();
        }
        return actions;
    }
}
