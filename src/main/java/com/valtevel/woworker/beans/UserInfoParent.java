package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The group a user info item belongs to. */
public class UserInfoParent implements Serializable {

    @SerializedName("parent_id")
    private String parentId;

    @SerializedName("parent_name")
    private String parentName;

    /** Position of the group; groups are sorted by it. */
    @SerializedName("parent_order")
    private int parentOrder;

    public String getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public int getParentOrder() {
        return parentOrder;
    }
}
