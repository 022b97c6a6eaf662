package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A group of levels of a survey. */
public class SurveyGroup {

    @SerializedName("levels")
    private ArrayList<SurveyLevel> levels;

    public ArrayList<SurveyLevel> getLevels() {
        if (levels == null) {
            levels = new ArrayList<>();
        }
        return levels;
    }
}
