package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A skill of a user profile and the coworkers who validated it. */
public class Skill implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /** 1 when the current user has validated it. */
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

    public void setName(String name) {
        this.name = name;
    }

    public int getValidated() {
        return validated;
    }

    public ArrayList<Coworker> getValidations() {
        if (validations == null) {
            validations = new ArrayList<>();
        }
        return validations;
    }
}
