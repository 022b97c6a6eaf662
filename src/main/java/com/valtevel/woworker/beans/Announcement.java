package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A chat notice (user joined, left, added another user, call started, ...) shown inside a chat. */
public class Announcement implements Serializable {

    /** Kind of notice, 0 to 11; decides the text the chat shows. */
    @SerializedName("type")
    private int type;

    @SerializedName("user")
    private UserChat user;

    /** The other user of two-user notices (types 2 and 4). */
    @SerializedName("second_user")
    private UserChat secondUser;

    public int getType() {
        return type;
    }

    public UserChat getUser() {
        return user;
    }

    public UserChat getSecondUser() {
        return secondUser;
    }
}
