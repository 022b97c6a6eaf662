package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** One arithmetic step of a calculated form field: an operator applied to other fields and a constant. */
public class GenericFieldOperation implements Serializable {

    /** Ids of the form fields whose values the operation reads. */
    @SerializedName("fields")
    private ArrayList<String> fields;

    /** Constant operand; null when the operation uses only fields. */
    @SerializedName("constant")
    private Float constant;

    @SerializedName("operator")
    private String operator;

    public ArrayList<String> getFields() {
        if (fields == null) {
            fields = new ArrayList<>();
        }
        return fields;
    }

    public Float getConstant() {
        return constant;
    }

    public String getOperator() {
        return operator;
    }
}
