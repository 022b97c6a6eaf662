/*
 * Gson fills a ticket from the API JSON, and the getters expose it to the rest of the app. Each
 * list getter swaps a missing list for an empty one that it stores, so callers can iterate or add
 * without null checks and their changes stay in the ticket. Integer flags read as booleans count
 * only the value 1 as true. lastMessage and securityPin also have setters, so callers can change
 * them after parsing.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A ticket (report) with its messages, documents, levels and actions. */
public class Ticket implements Serializable {

    @SerializedName("guid")
    private String guid;

    @SerializedName("id_user")
    private String idUser;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("id_ticket_category")
    private int idTicketCategory;

    @SerializedName("ticket_category_type_id")
    private int ticketCategoryTypeId;

    @SerializedName("labor_request_start_date")
    private String laborRequestStartDate;

    @SerializedName("calendar_start_date")
    private String calendarStartDate;

    @SerializedName("hide_block_comments")
    private int hideBlockComments;

    @SerializedName("can_interactive")
    private int canInteractive;

    @SerializedName("id_status")
    private int idStatus;

    @SerializedName("level_id")
    private int levelId;

    @SerializedName("levels")
    private ArrayList<LevelTicket> levels;

    @SerializedName("messages")
    private ArrayList<Comment> messages;

    @SerializedName("last_message")
    private Comment lastMessage;

    @SerializedName("actions")
    private ArrayList<ActionTicket> actions;

    @SerializedName("documents")
    private ArrayList<DocumentTicket> documents;

    @SerializedName("documents_info")
    private ArrayList<DocumentTicket> documentsInfo;

    /**
     * Filenames and assignable users both hold AssignableTicket items, so the two lists share one
     * item shape.
     */
    @SerializedName("filenames")
    private ArrayList<AssignableTicket> filenames;

    @SerializedName("assignable_users")
    private ArrayList<AssignableTicket> assignableUsers;

    /** 1 when the documents are protected by a PIN. */
    @SerializedName("security_pin")
    private int securityPin;

    @SerializedName("show_qr")
    private int showQr;

    public String getGuid() {
        return guid;
    }

    public String getIdUser() {
        return idUser;
    }

    public String getUserName() {
        return userName;
    }

    public int getIdTicketCategory() {
        return idTicketCategory;
    }

    public int getTicketCategoryTypeId() {
        return ticketCategoryTypeId;
    }

    public String getLaborRequestStartDate() {
        return laborRequestStartDate;
    }

    public String getCalendarStartDate() {
        return calendarStartDate;
    }

    /**
     * Raw integer as sent; unlike the PIN and QR flags it is not turned into a boolean here.
     */
    public int getHideBlockComments() {
        return hideBlockComments;
    }

    public int getCanInteractive() {
        return canInteractive;
    }

    public int getIdStatus() {
        return idStatus;
    }

    public int getLevelId() {
        return levelId;
    }

    public ArrayList<LevelTicket> getLevels() {
        if (levels == null) {
            levels = new ArrayList<>();
        }
        return levels;
    }

    public ArrayList<Comment> getMessages() {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        return messages;
    }

    /** The ticket's opening message once the detail screen has taken it out of the messages. */
    public Comment getLastMessage() {
        return lastMessage;
    }

    /**
     * Overwrites what Gson read from last_message; passing null clears it.
     */
    public void setLastMessage(Comment lastMessage) {
        this.lastMessage = lastMessage;
    }

    public ArrayList<ActionTicket> getActions() {
        if (actions == null) {
            actions = new ArrayList<>();
        }
        return actions;
    }

    public ArrayList<DocumentTicket> getDocuments() {
        if (documents == null) {
            documents = new ArrayList<>();
        }
        return documents;
    }

    public ArrayList<DocumentTicket> getDocumentsInfo() {
        if (documentsInfo == null) {
            documentsInfo = new ArrayList<>();
        }
        return documentsInfo;
    }

    public ArrayList<AssignableTicket> getFilenames() {
        if (filenames == null) {
            filenames = new ArrayList<>();
        }
        return filenames;
    }

    public ArrayList<AssignableTicket> getAssignableUsers() {
        if (assignableUsers == null) {
            assignableUsers = new ArrayList<>();
        }
        return assignableUsers;
    }

    public void setSecurityPin(int securityPin) {
        this.securityPin = securityPin;
    }

    /**
     * Any value other than 1, including 0 when the key was absent, reads as no PIN; setSecurityPin
     * can override what the server sent.
     */
    public boolean hasSecurityPin() {
        return securityPin == 1;
    }

    /**
     * Same rule as hasSecurityPin: only 1 is true.
     */
    public boolean showQr() {
        return showQr == 1;
    }

    /** The action whose id is the given type, or null. */
    public ActionTicket getActionByType(int type) {
        // Linear scan through getActions(), so a ticket without actions yields null rather than
        // failing; with duplicate ids the first in list order wins. Example: actions with ids 2,
        // 5, 5 and type 5 return the second entry.
        for (ActionTicket action : getActions()) {
            if (action.getId() == type) {
                return action;
            }
        }
        return null;
    }

    /** True when the ticket offers the action with the given type. */
    public boolean containsAction(int type) {
        // Reuses the lookup, so it costs the same scan and agrees with getActionByType for every
        // type.
        return getActionByType(type) != null;
    }
}
