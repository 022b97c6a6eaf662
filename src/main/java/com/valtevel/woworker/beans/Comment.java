package com.valtevel.woworker.beans;

import android.text.TextUtils;

import app.data.ServiceResponse;
import chat.ChatHeaderItem;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A comment of a post, possibly a reply to another comment; ProfileParser copies the envelope
 * status and message into it when it is the answer of a save.
 */
public class Comment extends ServiceResponse {

    @SerializedName("comment_id")
    private String commentId;

    /** Id of the comment this one answers; 0 for a top-level comment. */
    @SerializedName("parent_id")
    private int parentId;

    @SerializedName("comment")
    private String comment;

    @SerializedName("date")
    private String date;

    /** Set when the comment has been edited; empty for a new one. */
    @SerializedName("edit_date")
    private String editDate;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("user_last_name")
    private String userLastName;

    @SerializedName("favourite")
    private int favourite;

    @SerializedName("reaction")
    private Reaction reaction;

    @SerializedName("images")
    private ArrayList<String> images;

    @SerializedName("videos")
    private ArrayList<String> videos;

    @SerializedName("videos_sizes")
    private ArrayList<ImageSize> videosSizes;

    /** Replies attached while a thread is built; rebuilt each time, never sent or read as JSON. */
    private transient ArrayList<Comment> commentsChildren;

    /** A local comment, such as the reviewer's note shown at the end of a thread. */
    public Comment(String commentId, String comment, String date) {
        this.commentId = commentId;
        this.comment = comment;
        this.date = date;
    }

    public String getCommentId() {
        return commentId;
    }

    public int getParentId() {
        return parentId;
    }

    /** True when the comment answers another comment. */
    public boolean isCommentChild() {
        return parentId != 0;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getEditDate() {
        return editDate;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /** The author's name followed by the last name when there is one. */
    public String completeName() {
        if (TextUtils.isEmpty(userLastName)) {
            return userName;
        }
        if (TextUtils.isEmpty(userName)) {
            return userLastName;
        }
        return userName + " " + userLastName;
    }

    public boolean isFavourite() {
        return favourite == 1;
    }

    public void setIsFavourite(boolean favourite) {
        this.favourite = favourite ? 1 : 0;
    }

    public Reaction getReaction() {
        return reaction;
    }

    public ArrayList<String> getImages() {
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    public ArrayList<String> getVideos() {
        if (videos == null) {
            videos = new ArrayList<>();
        }
        return videos;
    }

    /** The first video with its size, or an empty item when the comment has no video. */
    public ChatHeaderItem getVideo() {
        String videoUrl = "";
        int width = 0;
        int height = 0;
        if (!getVideos().isEmpty()) {
            videoUrl = videos.get(0);
            if (videosSizes != null && !videosSizes.isEmpty() && videosSizes.get(0) != null) {
                width = videosSizes.get(0).getWidth();
                height = videosSizes.get(0).getHeight();
            }
        }
        return new ChatHeaderItem(videoUrl, width, height);
    }

    public ArrayList<Comment> getCommentsChildren() {
        if (commentsChildren == null) {
            commentsChildren = new ArrayList<>();
        }
        return commentsChildren;
    }

    public void addChildren(Comment child) {
        getCommentsChildren().add(child);
    }

    /** Drops the replies attached by a previous build of the thread. */
    public void restartChildren() {
        getCommentsChildren().clear();
    }
}
