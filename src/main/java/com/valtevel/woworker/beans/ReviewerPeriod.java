package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** An evaluation period seen by a reviewer. */
public class ReviewerPeriod implements Serializable {

    /** 7 means completed. */
    @SerializedName("state")
    private int state;

    /** Numeric id, as text. */
    @SerializedName("user_period_id")
    private String userPeriodId;

    public int getState() {
        return state;
    }

    public String getUserPeriodId() {
        return userPeriodId;
    }
}
