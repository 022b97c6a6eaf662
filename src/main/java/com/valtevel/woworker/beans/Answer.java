package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One answer of a survey form, handed to the presenter that saves the answers: the question it
 * answers and the value given.
 */
public class Answer implements Serializable {

    @SerializedName("question_id")
    private String questionId;

    @SerializedName("value")
    private String value;

    public Answer(String questionId, String value) {
        this.questionId = questionId;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
