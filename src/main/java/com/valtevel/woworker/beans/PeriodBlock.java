package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A block of questions of an evaluation period, with its comment. */
public class PeriodBlock implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private int type;

    @SerializedName("comment")
    private String comment;

    @SerializedName("comment_date")
    private String commentDate;

    @SerializedName("can_comment")
    private int canComment;

    @SerializedName("can_edit")
    private int canEdit;

    @SerializedName("block_questions")
    private ArrayList<BlockQuestion> blockQuestions;

    /** 1 when the answers of the block reach the expected value. */
    @SerializedName("reach_expected_value")
    private int reachExpectedValue;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentDate() {
        return commentDate;
    }

    /** The comment the user typed and when, as the comment dialog gives them. */
    public void setComment(String comment, String commentDate) {
        this.comment = comment;
        this.commentDate = commentDate;
    }

    public int getCanComment() {
        return canComment;
    }

    public int getCanEdit() {
        return canEdit;
    }

    public ArrayList<BlockQuestion> getBlockQuestions() {
        if (blockQuestions == null) {
            blockQuestions = new ArrayList<>();
        }
        return blockQuestions;
    }

    public boolean reachExpectedValue() {
        return reachExpectedValue == 1;
    }
}
