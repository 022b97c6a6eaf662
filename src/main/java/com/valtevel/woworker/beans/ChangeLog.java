/*
 * Gson-mapped entry of a change history: who made a change, when, and what it was, all kept as
 * strings and read through getters.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One entry of the change history of an expense or settlement. */
public class ChangeLog implements Serializable {

    @SerializedName("user_name")
    private String userName;

    @SerializedName("date")
    private String date;

    @SerializedName("description")
    private String description;

    public String getUserName() {
        return userName;
    }

    /**
     * Date text as sent; it is not parsed.
     */
    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }
}
