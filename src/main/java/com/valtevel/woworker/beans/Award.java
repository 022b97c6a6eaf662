package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** An award of the user's profile: coins it grants, votes it needs, dates and state flags. */
public class Award implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("image")
    private String image;

    @SerializedName("date")
    private String date;

    @SerializedName("expiration_date")
    private String expirationDate;

    /** Coins the award grants. */
    @SerializedName("value")
    private int value;

    @SerializedName("votes")
    private int votes;

    @SerializedName("total_votes")
    private int totalVotes;

    @SerializedName("voted")
    private int voted;

    @SerializedName("completed")
    private int completed;

    @SerializedName("assigned")
    private int assigned;

    @SerializedName("voting_required")
    private int votingRequired;

    /** Set on this device once the user's vote has been counted here; never sent or read as JSON. */
    private transient boolean votedLocally;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public int getValue() {
        return value;
    }

    public int getVotes() {
        return votes;
    }

    public int getTotalVotes() {
        return totalVotes;
    }

    public boolean isVoted() {
        return voted == 1;
    }

    public boolean isCompleted() {
        return completed == 1;
    }

    public boolean isAssigned() {
        return assigned == 1;
    }

    public boolean isVotingRequired() {
        return votingRequired == 1;
    }

    public boolean wasVotedLocally() {
        return votedLocally;
    }

    public void setWasVotedLocally(boolean votedLocally) {
        this.votedLocally = votedLocally;
    }

    /** Counts one more vote, as the user's vote has been accepted. */
    public void addVote() {
        votes++;
    }
}
