package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A titled group of name/value lines of the vacations summary. */
public class CalendarResume implements Serializable {

    /** One line of the summary, such as a kind of leave and its days. */
    public static class CalendarResumeItem implements Serializable {

        @SerializedName("name")
        private String name;

        @SerializedName("value")
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    @SerializedName("title")
    private String title;

    @SerializedName("items")
    private List<CalendarResumeItem> items;

    public String getTitle() {
        return title;
    }

    public List<CalendarResumeItem> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }
}
