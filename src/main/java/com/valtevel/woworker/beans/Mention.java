package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A user mentioned in a post, comment or chat message: the user's id and the name written. */
public class Mention implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public Mention() {
    }

    public Mention(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The name, as the suggestion list of an input shows it and writes it into the text. */
    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
