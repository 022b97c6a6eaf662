/*
 * Gson reads a single integer type for a user's availability, exposed read-only.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Availability of a user. */
public class UserAvailability implements Serializable {

    @SerializedName("type")
    private int type;

    public int getType() {
        return type;
    }
}
