package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A coworker compared with the user in a leave request, with the days both are away. */
public class Comparative implements Serializable {

    /** One day the coworker is away, with the colour and text of that absence. */
    public static class ComparativeMatch implements Serializable {

        @SerializedName("date")
        private String date;

        @SerializedName("color")
        private String color;

        @SerializedName("info")
        private String info;

        public String getDate() {
            return date;
        }

        public String getColor() {
            return color;
        }

        public String getInfo() {
            return info;
        }
    }

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("image")
    private String image;

    @SerializedName("is_admin")
    private int isAdmin;

    @SerializedName("user_availability")
    private int userAvailability;

    @SerializedName("enabled")
    private int enabled;

    /** Status of the user's own request, compared with the statuses of the calendar entries. */
    @SerializedName("request_status_id")
    private int requestStatusId;

    @SerializedName("matches")
    private ArrayList<ComparativeMatch> matches;

    public Comparative() {
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public int getUserAvailability() {
        return userAvailability;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getRequestStatusId() {
        return requestStatusId;
    }

    public ArrayList<ComparativeMatch> getMatches() {
        if (matches == null) {
            matches = new ArrayList<>();
        }
        return matches;
    }
}
