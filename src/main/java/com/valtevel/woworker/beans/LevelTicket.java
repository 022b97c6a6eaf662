package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A level a ticket can be moved to, with its observations and permissions. */
public class LevelTicket implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("observations")
    private String observations;

    /** 1 when the user may edit the observations. */
    @SerializedName("can_edit_observations")
    private int canEditObservations;

    /** 1 when the user may create tickets at this level. */
    @SerializedName("can_create")
    private int canCreate;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getObservations() {
        return observations;
    }

    public int getCanEditObservations() {
        return canEditObservations;
    }

    public int getCanCreate() {
        return canCreate;
    }
}
