/*
 * Holds a poll as Gson reads it from JSON: its closing date as raw text and a list of PollOptions.
 * It also nests an Option value that holds an image, a count and a selected flag. Nothing here
 * parses or checks the date.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A poll attached to a post: its options and closing date. */
public class Poll implements Serializable {

    /** A row of the coworkers strip on the wall: image, publication count and selection. */
    public static class Option implements Serializable {
        private final String image;
        private final int count;
        private boolean selected;

        public Option(String image, int count, boolean selected) {
            this.image = image;
            this.count = count;
            this.selected = selected;
        }

        public String getImage() {
            return image;
        }

        public int getCount() {
            return count;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    @SerializedName("date_to")
    private String date_to;

    @SerializedName("options")
    private ArrayList<PollOptions> options;

    public Poll() {
    }

    public String getDate_to() {
        return date_to;
    }

    /**
     * Creates and stores an empty list when the JSON had no options. Callers therefore never get
     * null, and items added to the returned list stay in the poll.
     */
    public ArrayList<PollOptions> getOptions() {
        if (options == null) {
            options = new ArrayList<>();
        }
        return options;
    }

    public void setDate_to(String date_to) {
        this.date_to = date_to;
    }
}
