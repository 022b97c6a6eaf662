package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A working-hours incidence type. */
public class WorkingHourIncidence implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /** 3 marks the incidences offered in the incidence form. */
    @SerializedName("type")
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
