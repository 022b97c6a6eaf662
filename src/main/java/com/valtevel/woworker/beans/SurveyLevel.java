/*
 * Holds the questions of one survey level as Gson reads them from the "questions" key; the getter
 * replaces a missing list with an empty one and keeps it.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A level inside a survey group. */
public class SurveyLevel implements Serializable {

    @SerializedName("questions")
    private ArrayList<Question> questions;

    public ArrayList<Question> getQuestions() {
        if (questions == null) {
            questions = new ArrayList<>();
        }
        return questions;
    }
}
