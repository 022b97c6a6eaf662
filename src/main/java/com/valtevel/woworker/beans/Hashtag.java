package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

/** A hashtag attached to a post. */
public class Hashtag {

    @SerializedName("hashtag")
    private String hashtag;

    public String getHashtag() {
        return hashtag;
    }
}
