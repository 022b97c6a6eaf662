/*
 * Carries the outcome of a form validation, read and written by Gson under the keys shown. The
 * errors text starts as an empty string rather than null, and the answers list is created on first
 * read, so callers can append to it without a null check.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** Result of validating a form: the error text (empty when valid) and the answers collected. */
public class GenericFormValidation {

    @SerializedName("errors")
    private String errors = "";

    @SerializedName("generic_field_answers")
    private ArrayList<GenericFieldAnswer> genericFieldAnswers;

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }

    /**
     * Stores the empty list it creates, so answers added through the returned list stay in this
     * object.
     */
    public ArrayList<GenericFieldAnswer> getGenericFieldAnswers() {
        if (genericFieldAnswers == null) {
            genericFieldAnswers = new ArrayList<>();
        }
        return genericFieldAnswers;
    }

    public void setGenericFieldAnswers(ArrayList<GenericFieldAnswer> genericFieldAnswers) {
        this.genericFieldAnswers = genericFieldAnswers;
    }
}
