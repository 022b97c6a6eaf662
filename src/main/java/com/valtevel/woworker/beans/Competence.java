package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A skill of a user's profile with the coworkers who validated it. */
public class Competence implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /** 1 when the viewing user has validated this skill. */
    @SerializedName("validated")
    private int validated;

    @SerializedName("validations")
    private ArrayList<Coworker> validations;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isValidated() {
        return validated == 1;
    }

    public ArrayList<Coworker> getValidations() {
        if (validations == null) {
            validations = new ArrayList<>();
        }
        return validations;
    }
}
