/*
 * Gson-mapped holder for the single hashtag text of a post, read and written only through its
 * getter and setter.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A hashtag attached to a post. */
public class Hashtag implements Serializable {

    @SerializedName("hashtag")
    private String hashtag;

    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }
}
