package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A survey question with the answers given to it. */
public class Question implements Serializable {

    @SerializedName("id")
    private String id;

    /** The question as it is asked. */
    @SerializedName("text")
    private String text;

    @SerializedName("answers")
    private ArrayList<Answer> answers;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public ArrayList<Answer> getAnswers() {
        if (answers == null) {
            answers = new ArrayList<>();
        }
        return answers;
    }

    public void setAnswers(ArrayList<Answer> answers) {
        this.answers = answers;
    }
}
