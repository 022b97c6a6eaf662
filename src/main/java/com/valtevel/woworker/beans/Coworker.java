/*
 * Gson fills the fields from their JSON keys, and each integer flag reads as true through its
 * is-getter only when it equals 1. getCompleteName joins the name and last name, falling back to
 * whichever one is present. getUserInfo replaces a missing list with an empty one it keeps, and
 * hasUserInfo relies on that.
 */
package com.valtevel.woworker.beans;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A coworker of the directory, as listed and as opened in a profile. */
public class Coworker implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * Within this class, read only by getCompleteName.
     */
    @SerializedName("last_name")
    private String lastName;

    @SerializedName("image")
    private String image;

    /** 0 when the coworker can be reached; other values block contact (1 blocked). */
    @SerializedName("block_type")
    private int blockType;

    @SerializedName("number_publications")
    private int numberPublications;

    @SerializedName("user_availability")
    private int userAvailability;

    @SerializedName("delegations")
    private String delegations;

    @SerializedName("guest")
    private int guest;

    @SerializedName("preregistered")
    private int preregistered;

    @SerializedName("follow")
    private int follow;

    @SerializedName("follows_me")
    private int followsMe;

    @SerializedName("admin")
    private int admin;

    @SerializedName("in_videocall")
    private int inVideocall;

    /** Profile fields shown as chips under the name. */
    @SerializedName("user_info")
    private ArrayList<UserInfo> userInfo;

    public Coworker() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /** The name followed by the last name when there is one. */
    public String getCompleteName() {
        // TextUtils.isEmpty treats null and an empty string alike, so a missing last name returns
        // the name alone, even when the name is null too; for example, name "A" with last name
        // null gives "A".
        if (TextUtils.isEmpty(lastName)) {
            return name;
        }
        // Reached only when a last name is present; with no name, the last name stands alone
        // rather than with a leading space.
        if (TextUtils.isEmpty(name)) {
            return lastName;
        }
        // Both present: joined with one space, so "A" and "B" give "A B".
        return name + " " + lastName;
    }

    public String getImage() {
        return image;
    }

    public int getBlockType() {
        return blockType;
    }

    public int getNumberPublications() {
        return numberPublications;
    }

    public int getUserAvailability() {
        return userAvailability;
    }

    public String getDelegations() {
        return delegations;
    }

    public boolean isGuest() {
        return guest == 1;
    }

    public boolean isPreregistered() {
        return preregistered == 1;
    }

    public boolean isFollow() {
        return follow == 1;
    }

    public boolean isFollowsMe() {
        return followsMe == 1;
    }

    public boolean isAdmin() {
        return admin == 1;
    }

    public boolean isInVideocall() {
        return inVideocall == 1;
    }

    public ArrayList<UserInfo> getUserInfo() {
        // A null list after parsing becomes a kept empty list, so hasUserInfo never fails on a
        // missing key.
        if (userInfo == null) {
            userInfo = new ArrayList<>();
        }
        return userInfo;
    }

    public boolean hasUserInfo() {
        return !getUserInfo().isEmpty();
    }
}
