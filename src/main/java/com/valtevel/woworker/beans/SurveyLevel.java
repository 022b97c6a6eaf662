package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A level inside a survey group. */
public class SurveyLevel {

    @SerializedName("questions")
    private ArrayList<Question> questions;

    public ArrayList<Question> getQuestions() {
        if (questions == null) {
            questions = new ArrayList<>();
        }
        return questions;
    }
}
