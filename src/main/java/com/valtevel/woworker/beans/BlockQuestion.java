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

    public int getSelectedOptionId() {
        return selectedOptionId;
    }

    public boolean isCustom() {
        return custom == 1;
    }
}
