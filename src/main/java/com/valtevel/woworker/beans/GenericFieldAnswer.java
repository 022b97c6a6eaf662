package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** An answer to a generic form field, as sent to the server. */
public class GenericFieldAnswer implements Serializable {

    @SerializedName("field_id")
    private String fieldId;

    @SerializedName("option_id")
    private String optionId;

    @SerializedName("value")
    private String value;

    @SerializedName("count")
    private int count;

    /** Alias of the field, used to match errors the server returns. */
    @SerializedName("alias")
    private String alias;

    @SerializedName("filename")
    private String filename;

    @SerializedName("url")
    private String url;

    /** Error the server gave for this answer. */
    @SerializedName("validation_api_msg")
    private String validationApiMsg;

    @SerializedName("badge")
    private GenericFormBadge badge;

    /** Object the field attaches to the answer for local use (e.g. a new user or subform data). */
    private transient Object data;

    /** The field (or option) this answer was built from; local only. */
    private transient GenericField originalField;

    public GenericFieldAnswer() {
    }

    public GenericFieldAnswer(String fieldId, String optionId, String value, String alias) {
        this.fieldId = fieldId;
        this.optionId = optionId;
        this.value = value;
        this.alias = alias;
    }

    public GenericFieldAnswer(String fieldId, String optionId, int count, String value, String alias) {
        this.fieldId = fieldId;
        this.optionId = optionId;
        this.count = count;
        this.value = value;
        this.alias = alias;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getValidationApiMsg() {
        return validationApiMsg;
    }

    public GenericFormBadge getBadge() {
        return badge;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public GenericField getOriginalField() {
        return originalField;
    }

    public void setOriginalField(GenericField originalField) {
        this.originalField = originalField;
    }

    /** The attached object, typed as the caller expects it. */
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }
}
