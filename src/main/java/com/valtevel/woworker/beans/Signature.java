/*
 * Holds a signature request as Gson reads it: a guid, text, the creation date as raw text, a
 * status code kept as a string, a signing link, its documents and an owner flag.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A document signature request and its documents. */
public class Signature implements Serializable {

    @SerializedName("guid")
    private String guid;

    @SerializedName("text")
    private String text;

    @SerializedName("created_at")
    private String createdAt;

    /** "0" pending, "1" signed. */
    @SerializedName("status")
    private String status;

    /** External link to sign. */
    @SerializedName("link")
    private String link;

    @SerializedName("documents")
    private ArrayList<DocumentTicket> documents;

    /** 1 when the user owns the request. */
    @SerializedName("owner")
    private int owner;

    public String getGuid() {
        return guid;
    }

    public String getText() {
        return text;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Returned as the raw string, so callers compare it against the texts "0" or "1" rather than
     * numbers; null when the key is missing.
     */
    public String getStatus() {
        return status;
    }

    public String getLink() {
        return link;
    }

    /**
     * Creates and keeps an empty list when documents is missing, so the result is never null.
     */
    public ArrayList<DocumentTicket> getDocuments() {
        if (documents == null) {
            documents = new ArrayList<>();
        }
        return documents;
    }

    /**
     * Only 1 gives true; 0 or a missing key gives false.
     */
    public boolean isOwner() {
        return owner == 1;
    }
}
