/*
 * Gson builds a ticket category from JSON, including its child categories, which are TypeTicket
 * objects themselves, so a category tree of any depth comes from one parse. Every field is
 * read-only after parsing. The counters and permission flags are returned as raw integers, leaving
 * callers to decide what each value means.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A ticket category, with its children and the permissions of the user. */
public class TypeTicket implements Serializable {

    @SerializedName("id_ticket_category")
    private int idTicketCategory;

    @SerializedName("ticket_category_key_id")
    private int ticketCategoryKeyId;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("icon")
    private String icon;

    @SerializedName("instructions")
    private String instructions;

    /**
     * Nested categories use this same class; an absent key leaves null here until getChildren
     * creates the empty list.
     */
    @SerializedName("children")
    private ArrayList<TypeTicket> children;

    @SerializedName("category_created_pending")
    private int categoryCreatedPending;

    @SerializedName("category_managed_pending")
    private int categoryManagedPending;

    @SerializedName("category_managed_planned")
    private int categoryManagedPlanned;

    @SerializedName("can_interactive")
    private int canInteractive;

    @SerializedName("hide")
    private int hide;

    /**
     * Separate values come from category_can_create and can_create, and likewise from the two
     * manage keys; no getter combines them.
     */
    @SerializedName("category_can_create")
    private int categoryCanCreate;

    @SerializedName("can_create")
    private int canCreate;

    @SerializedName("category_can_manage")
    private int categoryCanManage;

    @SerializedName("can_manage")
    private int canManage;

    public int getIdTicketCategory() {
        return idTicketCategory;
    }

    public int getTicketCategoryKeyId() {
        return ticketCategoryKeyId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getInstructions() {
        return instructions;
    }

    /**
     * Creates and stores an empty list when none was sent, so a leaf category yields an empty list
     * and a recursive walk stops there without null checks.
     */
    public ArrayList<TypeTicket> getChildren() {
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    public int getCategoryCreatedPending() {
        return categoryCreatedPending;
    }

    public int getCategoryManagedPending() {
        return categoryManagedPending;
    }

    public int getCategoryManagedPlanned() {
        return categoryManagedPlanned;
    }

    public int getCanInteractive() {
        return canInteractive;
    }

    public int getHide() {
        return hide;
    }

    public int getCategoryCanCreate() {
        return categoryCanCreate;
    }

    public int getCanCreate() {
        return canCreate;
    }

    public int getCategoryCanManage() {
        return categoryCanManage;
    }

    public int getCanManage() {
        return canManage;
    }
}
