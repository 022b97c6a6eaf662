package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A survey listed in the app status as pending for the user. */
public class WhatsupSurvey implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    /** 1 when the survey is mandatory. */
    @SerializedName("mandatory")
    private int mandatory;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isMandatory() {
        return mandatory == 1;
    }
}
