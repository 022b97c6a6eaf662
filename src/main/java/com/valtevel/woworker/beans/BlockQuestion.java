package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A question of an evaluation block with the option the user picked. */
public class BlockQuestion implements Serializable {

    /** Id of the chosen option, -1 when none is chosen. */
    @SerializedName("selected_option_id")
    private int selectedOptionId = -1;

    /** 1 when the user added the question, which makes it movable. */
    @SerializedName("custom")
    private int custom;

    /** The text the user wrote, for the questions answered with text. */
    @SerializedName("answer")
    private String answer;

    public int getSelectedOptionId() {
        return selectedOptionId;
    }

    public boolean isCustom() {
        return custom == 1;
    }

    /** Records the option (the value of a scale) the user picked. */
    public void setSelectedOptionId(int selectedOptionId) {
        this.selectedOptionId = selectedOptionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
