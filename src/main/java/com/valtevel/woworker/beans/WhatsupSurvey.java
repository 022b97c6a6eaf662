package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

/** A survey listed in the app status as pending for the user. */
public class WhatsupSurvey {

    @SerializedName("id")
    private String id;

    /** 1 when the survey is mandatory. */
    @SerializedName("mandatory")
    private int mandatory;

    public String getId() {
        return id;
    }

    public int getMandatory() {
        return mandatory;
    }

    public boolean isMandatory() {
        return mandatory == 1;
    }
}
