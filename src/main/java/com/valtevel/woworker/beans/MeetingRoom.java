/*
 * Describes a meeting room as Gson reads it from JSON. The integer flag closed is exposed only as
 * a boolean, and the user list is never returned as null.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A video meeting room and its users. */
public class MeetingRoom implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /** Data the client needs to join the room. */
    @SerializedName("join_data")
    private String joinData;

    /**
     * Read only through isClosed, where 1 means closed and any other value, including a missing
     * key (0), means open.
     */
    @SerializedName("closed")
    private int closed;

    @SerializedName("users")
    private ArrayList<Coworker> users;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getJoinData() {
        return joinData;
    }

    /**
     * Creates and keeps an empty list when the key was absent, so callers may iterate or add to it
     * without a null check.
     */
    public ArrayList<Coworker> getUsers() {
        if (users == null) {
            users = new ArrayList<>();
        }
        return users;
    }

    public boolean isClosed() {
        return closed == 1;
    }
}
