/*
 * Mutable row holder with no JSON key names, filled through its setters. Each list getter creates
 * and keeps an empty list the first time it finds none, so callers can add to the returned list
 * directly.
 */
package com.valtevel.woworker.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One row of the comparative screen: a person, their periods away and their day cells. */
public class ComparativeItem implements Serializable {

    /** True for the row of the user who made the request. */
    private boolean header;
    private String name;
    private String email;
    private String image;
    private int admin;
    private int userAvailability;
    private int enabled;
    /**
     * Periods away for this person; getRequestedPeriods never returns null.
     */
    private List<ComparativeRequest> requestedPeriods;
    /**
     * Day cells of the row; like the periods, a null list is replaced by an empty one on first
     * read.
     */
    private List<ComparativeDay> comparativeDays;

    public ComparativeItem() {
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setAdmin(int admin) {
        this.admin = admin;
    }

    public void setUserAvailability(int userAvailability) {
        this.userAvailability = userAvailability;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public List<ComparativeRequest> getRequestedPeriods() {
        if (requestedPeriods == null) {
            requestedPeriods = new ArrayList<>();
        }
        return requestedPeriods;
    }

    /**
     * Keeps the given list itself, so later changes to that list show in this row; passing null
     * makes the next get start a new empty list.
     */
    public void setRequestedPeriods(List<ComparativeRequest> requestedPeriods) {
        this.requestedPeriods = requestedPeriods;
    }

    public List<ComparativeDay> getComparativeDays() {
        if (comparativeDays == null) {
            comparativeDays = new ArrayList<>();
        }
        return comparativeDays;
    }

    public void setComparativeDays(List<ComparativeDay> comparativeDays) {
        this.comparativeDays = comparativeDays;
    }
}
