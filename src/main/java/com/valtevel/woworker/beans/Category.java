package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A category (wall, chat, events, mailbox, ...) of an area, with what users may do in it. */
public class Category implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("parent_id")
    private String parentId;

    @SerializedName("external_id")
    private String externalId;

    /** Kind of category; decides the screen that shows it (1 header wall, 5 wall, 8 chat, ...). */
    @SerializedName("type")
    private int type;

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    @SerializedName("icon")
    private String icon;

    @SerializedName("help_msg")
    private String helpMsg;

    @SerializedName("interactive_enabled")
    private int interactiveEnabled;

    @SerializedName("create_enabled")
    private int createEnabled;

    /** Who may create in the category; -1 when no one is restricted. */
    @SerializedName("create_restriction")
    private int createRestriction;

    @SerializedName("comments_enabled")
    private int commentsEnabled;

    @SerializedName("reactions_enabled")
    private int reactionsEnabled;

    /** 1 when the category is shown on its own, without its header item. */
    @SerializedName("alone")
    private int alone;

    /** 0 named posts, 1 anonymous posts, other values mixed. */
    @SerializedName("anonymity_type")
    private int anonymityType;

    /** 1 when the category only informs: its posts take no answers. */
    @SerializedName("category_informative")
    private int categoryInformative;

    /** 1 when attachments are picked from the gallery. */
    @SerializedName("gallery")
    private int gallery;

    @SerializedName("mailbox_target")
    private String mailboxTarget;

    @SerializedName("mailbox_procedure")
    private String mailboxProcedure;

    public Category() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getExternalId() {
        return externalId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIcon() {
        return icon;
    }

    public String getHelpMsg() {
        return helpMsg;
    }

    public void setHelpMsg(String helpMsg) {
        this.helpMsg = helpMsg;
    }

    public boolean isInteractiveEnabled() {
        return interactiveEnabled == 1;
    }

    public void setInteractiveEnabled(int interactiveEnabled) {
        this.interactiveEnabled = interactiveEnabled;
    }

    public boolean isCreateEnabled() {
        return createEnabled == 1;
    }

    public void setCreateEnabled(int createEnabled) {
        this.createEnabled = createEnabled;
    }

    public int getCreateRestriction() {
        return createRestriction;
    }

    public boolean isCommentsEnabled() {
        return commentsEnabled == 1;
    }

    public boolean isReactionsEnabled() {
        return reactionsEnabled == 1;
    }

    public boolean isAlone() {
        return alone == 1;
    }

    public int getAnonymityType() {
        return anonymityType;
    }

    public int getCategoryInformative() {
        return categoryInformative;
    }

    public boolean isCategoryInformative() {
        return categoryInformative == 1;
    }

    public int getGallery() {
        return gallery;
    }

    public String getMailboxTarget() {
        return mailboxTarget;
    }

    public String getMailboxProcedure() {
        return mailboxProcedure;
    }
}
