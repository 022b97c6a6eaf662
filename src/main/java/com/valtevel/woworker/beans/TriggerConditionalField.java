package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

/** A conditional field that a trigger field shows: the section and the field it points to. */
public class TriggerConditionalField {

    @SerializedName("section")
    private String section;

    @SerializedName("field")
    private String field;

    public String getSection() {
        return section;
    }

    public String getField() {
        return field;
    }
}
