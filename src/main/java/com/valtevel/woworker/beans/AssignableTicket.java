/*
 * Gson-mapped bean for someone a ticket can be assigned to: a numeric id, a login name and a
 * display name, each read through a plain getter.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A user or group a ticket can be assigned to. */
public class AssignableTicket implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("username")
    private String username;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    /**
     * Null when the reply has no username key, because Gson leaves unmatched fields unset.
     */
    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }
}
