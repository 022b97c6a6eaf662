/*
 * Gson-mapped survey group whose getter hands out the levels list, creating and keeping an empty
 * list when the JSON had none, so callers never get null.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A group of levels of a survey. */
public class SurveyGroup implements Serializable {

    @SerializedName("levels")
    private ArrayList<SurveyLevel> levels;

    public ArrayList<SurveyLevel> getLevels() {
        if (levels == null) {
            levels = new ArrayList<>();
        }
        return levels;
    }
}
