/*
 * Holds an unsent comment's text, its mentions and a reaction, mapped by Gson to the comment,
 * mentions and reaction keys. Each setter replaces its part without touching the others.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** An unsent comment or message kept on the device: its text, mentions and reaction. */
public class Draft implements Serializable {

    @SerializedName("comment")
    private String comment;

    @SerializedName("mentions")
    private ArrayList<Mention> mentions;

    @SerializedName("reaction")
    private Reaction reaction;

    public Draft() {
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Creates the list on first call when none was set or read from JSON, then returns that same
     * instance, so mentions added to the returned list stay in the draft; setMentions(null) brings
     * back this lazy creation.
     */
    public ArrayList<Mention> getMentions() {
        if (mentions == null) {
            mentions = new ArrayList<>();
        }
        return mentions;
    }

    public void setMentions(ArrayList<Mention> mentions) {
        this.mentions = mentions;
    }

    public Reaction getReaction() {
        return reaction;
    }

    public void setReaction(Reaction reaction) {
        this.reaction = reaction;
    }
}
