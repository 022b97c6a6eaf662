/*
 * Response model that Gson fills with a list of generic fields and two integer flags read from the
 * can_ask and can_validate keys. The constructor starts with an empty list and both flags at 0, so
 * keys missing from a reply leave those values in place.
 */
package app.model3;

import app.data.ServiceResponse;

import com.valtevel.woworker.beans.GenericField;

import com.google.gson.annotations.SerializedName;

import strings.StringDecoder;

import java.util.ArrayList;

public class GenericFieldsForm extends ServiceResponse {

    public static final String DEFAULT_TEXT = StringDecoder.decode(-565648651914685L);

    @SerializedName("can_ask")
    private int canAsk;
    @SerializedName("can_validate")
    private int canValidate;
    @SerializedName("fields")
    private ArrayList<GenericField> fields;

    public GenericFieldsForm() {

        this.fields = new ArrayList<>();
        this.canAsk = 0;
        this.canValidate = 0;
    }

    public int getCanAsk() {
        return this.canAsk;
    }

    public int getCanValidate() {
        return this.canValidate;
    }

    /**
     * Returns the stored list itself, so changes made by a caller also change this form.
     */
    public ArrayList<GenericField> getFields() {
        return this.fields;
    }

    /**
     * Stores the reference as given, with no null check.
     */
    public void setFields(ArrayList<GenericField> fields) {
        this.fields = fields;
    }
}
