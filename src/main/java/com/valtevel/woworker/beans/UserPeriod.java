/*
 * Gson maps one evaluated user's period entry, and every field is read-only after parsing. The
 * state arrives twice, as the integer state and the readable state_name, and the getters return
 * both unchanged.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** An evaluation period of one evaluated user. */
public class UserPeriod implements Serializable {

    @SerializedName("id")
    private int id;

    /** Numeric id, as text. */
    @SerializedName("evaluated_id")
    private String evaluatedId;

    @SerializedName("evaluated_name")
    private String evaluatedName;

    @SerializedName("evaluated_image")
    private String evaluatedImage;

    @SerializedName("state")
    private int state;

    @SerializedName("state_name")
    private String stateName;

    public int getId() {
        return id;
    }

    public String getEvaluatedId() {
        return evaluatedId;
    }

    public String getEvaluatedName() {
        return evaluatedName;
    }

    public String getEvaluatedImage() {
        return evaluatedImage;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }
}
