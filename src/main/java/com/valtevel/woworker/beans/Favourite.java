package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An item the user marked as favourite: a post (0), event (1), comment (2, 3), survey (4),
 * document (5) or chat message (6).
 */
public class Favourite implements Serializable {

    @SerializedName("type")
    private int type;

    @SerializedName("title")
    private String title;

    /** Body of the item; the file size for a document. */
    @SerializedName("text")
    private String text;

    @SerializedName("date")
    private String date;

    @SerializedName("image")
    private String image;

    /** Id of the marked item (post, survey, message, ...). */
    @SerializedName("destination_id")
    private String destinationId;

    /** Id of the item that holds it (the post of a comment, the album of a document). */
    @SerializedName("parent_id")
    private String parentId;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public String getParentId() {
        return parentId;
    }
}
