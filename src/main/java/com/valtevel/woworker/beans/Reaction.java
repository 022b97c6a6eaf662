/*
 * Holds a reaction's id, name, image and use count as Gson reads them.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A reaction type and how many times it was used. */
public class Reaction implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    @SerializedName("count")
    private int count;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getCount() {
        return count;
    }

    /**
     * The count is the only field that can change after parsing; id, name and image stay as read.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
