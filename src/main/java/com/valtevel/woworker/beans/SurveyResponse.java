/*
 * Read-only Gson mapping of one survey response: its name, date, score text, status detail and
 * answered questions. Only the questions getter changes state, storing an empty list on its first
 * call when the JSON had none, so later calls return that same list.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A response given to a survey. */
public class SurveyResponse implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("date")
    private String date;

    /** Numeric score, as text. */
    @SerializedName("total_score")
    private String totalScore;

    @SerializedName("status_detail")
    private String statusDetail;

    @SerializedName("questions")
    private ArrayList<Question> questions;

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns the raw text as sent; callers needing a number must parse it themselves and handle
     * null or non-numeric text.
     */
    public String getTotalScore() {
        return totalScore;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public ArrayList<Question> getQuestions() {
        if (questions == null) {
            questions = new ArrayList<>();
        }
        return questions;
    }
}
