/*
 * Holds one notification type setting as Gson reads it. The disabled and muted flags stay raw ints
 * and are returned unchanged, so callers have to interpret the values themselves.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A notification type setting: disabled and muted flags. */
public class NotificationType implements Serializable {

    /** 0 is the general type. */
    @SerializedName("type")
    private int type;

    @SerializedName("name")
    private String name;

    @SerializedName("disabled")
    private int disabled;

    @SerializedName("muted")
    private int muted;

    /** End of the mute. */
    @SerializedName("expiration_date")
    private String expirationDate;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getDisabled() {
        return disabled;
    }

    public int getMuted() {
        return muted;
    }

    /**
     * Raw string from the JSON; null when the key is absent.
     */
    public String getExpirationDate() {
        return expirationDate;
    }
}
