/*
 * Gson maps one profile item from JSON; its type, values, list of values, document references and
 * parent group are exposed as read. Integer flags such as hidden, verified and editable_by_user
 * become booleans that are true only for 1. Only the verified flag can be written back, through
 * setVerified, and getValues stores an empty list on its first call when none was sent.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A profile information item of a user (text, list, document, ...). */
public class UserInfo implements Serializable {

    @SerializedName("user_info_id")
    private int userInfoId;

    @SerializedName("id_type_user_info")
    private int idTypeUserInfo;

    @SerializedName("type")
    private int type;

    @SerializedName("title")
    private String title;

    @SerializedName("value")
    private String value;

    @SerializedName("value_info")
    private String valueInfo;

    @SerializedName("values")
    private ArrayList<DefaultContent> values;

    @SerializedName("icon")
    private String icon;

    @SerializedName("highlight_type")
    private int highlightType;

    @SerializedName("url")
    private String url;

    /**
     * These fields keep the JSON spelling, and so do their getters getDocument_id and
     * getDocument_url.
     */
    @SerializedName("document_id")
    private String document_id;

    @SerializedName("document_url")
    private String document_url;

    @SerializedName("hidden")
    private int hidden;

    @SerializedName("visible_to_user")
    private int visibleToUser;

    @SerializedName("verifiable")
    private int verifiable;

    @SerializedName("verified")
    private int verified;

    @SerializedName("editable_by_user")
    private int editableByUser;

    @SerializedName("hidden_editable")
    private int hiddenEditable;

    /**
     * Null when the JSON has no parent; callers grouping items must handle that before reading the
     * parent's order.
     */
    @SerializedName("parent")
    private UserInfoParent parent;

    @SerializedName("max_count")
    private int maxCount;

    @SerializedName("order")
    private int order;

    public int getUserInfoId() {
        return userInfoId;
    }

    public int getIdTypeUserInfo() {
        return idTypeUserInfo;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getValueInfo() {
        return valueInfo;
    }

    public ArrayList<DefaultContent> getValues() {
        if (values == null) {
            values = new ArrayList<>();
        }
        return values;
    }

    public String getIcon() {
        return icon;
    }

    public int getHighlightType() {
        return highlightType;
    }

    public String getUrl() {
        return url;
    }

    public String getDocument_id() {
        return document_id;
    }

    public String getDocument_url() {
        return document_url;
    }

    public UserInfoParent getParent() {
        return parent;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Each flag check below is true only for 1; 0, an absent key and any other number all read as
     * false.
     */
    public boolean isHidden() {
        return hidden == 1;
    }

    public boolean isVisibleToUser() {
        return visibleToUser == 1;
    }

    public boolean isVerifiable() {
        return verifiable == 1;
    }

    public boolean isVerified() {
        return verified == 1;
    }

    /**
     * Stores 1 for true and 0 for false, so isVerified reads back exactly what was set; any other
     * server value is lost after a call.
     */
    public void setVerified(boolean verified) {
        this.verified = verified ? 1 : 0;
    }

    public boolean isEditableByUser() {
        return editableByUser == 1;
    }

    public boolean isHiddenEditable() {
        return hiddenEditable == 1;
    }
}
