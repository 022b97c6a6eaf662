package com.valtevel.woworker.beans;

import java.io.Serializable;

/** One day cell of a comparative row, with the colours of what falls on it. */
public class ComparativeDay implements Serializable {

    private String day;
    private String primaryColor;
    private String secondaryColor;

    public ComparativeDay() {
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }
}
