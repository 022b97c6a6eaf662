/*
 * Describes one field of a generic form as Gson reads it from JSON: its kind, limits, dates,
 * nested option fields, earlier answers, and display and validation rules. Flag-like ints are
 * exposed as booleans where a getter tests for 1, and list getters create empty lists on demand so
 * they never return null. The two transient members hold selection and an options service on the
 * device only. cloneField builds a separate copy for filling in answers, duplicating the option
 * and value lists while sharing the other references.
 */
package com.valtevel.woworker.beans;

import app.genericfield.GenericFieldSource;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A field of a generic form, with its options, rules and previous values. */
public class GenericField implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /** Kind of field (2 text, 3 number, 4 document, 11 options, 12 placeholder, ...). */
    @SerializedName("type")
    private int type;

    @SerializedName("min")
    private int min;

    @SerializedName("max")
    private int max;

    @SerializedName("image")
    private String image;

    @SerializedName("description")
    private String description;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("finish_date")
    private String finishDate;

    /**
     * Options are themselves GenericField instances, so an option can carry its own name, image,
     * price and colours and be marked selected in a picker.
     */
    @SerializedName("options")
    private ArrayList<GenericField> options;

    /** Answers already given to this field. */
    @SerializedName("values")
    private ArrayList<GenericFieldAnswer> values;

    /** Id of the field this one shows when it is answered. */
    @SerializedName("show_conditional")
    private String showConditional;

    /** 0 when the field is always shown. */
    @SerializedName("conditional")
    private int conditional;

    @SerializedName("confidential")
    private int confidential;

    @SerializedName("type_document")
    private int typeDocument;

    /**
     * Not created on demand like the lists; getValidMimeTypes returns null when the JSON has no
     * such key.
     */
    @SerializedName("valid_mime_types")
    private String[] validMimeTypes;

    @SerializedName("operations")
    private ArrayList<GenericFieldOperation> operations;

    @SerializedName("sign_status")
    private int signStatus;

    @SerializedName("link")
    private String link;

    @SerializedName("files")
    private ArrayList<DocumentTicket> files;

    /** Regular expression the answer must match. */
    @SerializedName("validation")
    private String validation;

    @SerializedName("validation_msg")
    private String validationMsg;

    @SerializedName("placeholder")
    private String placeholder;

    @SerializedName("editable")
    private int editable;

    @SerializedName("price")
    private String price;

    @SerializedName("color")
    private int color;

    @SerializedName("color_background")
    private int colorBackground;

    @SerializedName("barcode_type")
    private int barcodeType;

    @SerializedName("attributes")
    private ArrayList<TypeTicket> attributes;

    /** 1 when the same answer may appear more than once in a section. */
    @SerializedName("allow_duplicates")
    private int allowDuplicates;

    /** Selection state in the option pickers; local only. */
    private transient boolean selected;

    /** Service that loads the options of this field; null for static options. */
    private transient GenericFieldSource formGenericService;

    /**
     * No-argument constructor for Gson and cloneField; it leaves every member at its default until
     * cloneField assigns them one by one.
     */
    private GenericField() {
    }

    /**
     * Builds a field from its basic data; the rule, document, display and conditional members stay
     * zero or null, so isEditable and isAllowDuplicates return false for such a field.
     */
    public GenericField(String id, String name, int type, int min, int max, String image, String description,
                        String startDate, String finishDate, ArrayList<GenericField> options,
                        ArrayList<GenericFieldAnswer> values) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.min = min;
        this.max = max;
        this.image = image;
        this.description = description;
        this.startDate = startDate;
        this.finishDate = finishDate;
        this.options = options;
        this.values = values;
    }

    /**
     * Shorter form for fields without options: max stays 0, and options and values stay null until
     * getOptions or getValues first creates them empty.
     */
    public GenericField(String id, String name, int type, int min, String startDate, String finishDate) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.min = min;
        this.startDate = startDate;
        this.finishDate = finishDate;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getFinishDate() {
        return finishDate;
    }

    /**
     * Creates and stores an empty list on first call, so later calls return the same instance and
     * options added through it stay on the field.
     */
    public ArrayList<GenericField> getOptions() {
        if (options == null) {
            options = new ArrayList<>();
        }
        return options;
    }

    public void setOptions(ArrayList<GenericField> options) {
        this.options = options;
    }

    /**
     * Same lazy creation as getOptions; setValues(null) makes the next call start a new empty
     * list.
     */
    public ArrayList<GenericFieldAnswer> getValues() {
        if (values == null) {
            values = new ArrayList<>();
        }
        return values;
    }

    public void setValues(ArrayList<GenericFieldAnswer> values) {
        this.values = values;
    }

    public String getShowConditional() {
        return showConditional;
    }

    public int getConditional() {
        return conditional;
    }

    public int getConfidential() {
        return confidential;
    }

    public int getTypeDocument() {
        return typeDocument;
    }

    public String[] getValidMimeTypes() {
        return validMimeTypes;
    }

    public ArrayList<GenericFieldOperation> getOperations() {
        if (operations == null) {
            operations = new ArrayList<>();
        }
        return operations;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public String getLink() {
        return link;
    }

    public ArrayList<DocumentTicket> getFiles() {
        if (files == null) {
            files = new ArrayList<>();
        }
        return files;
    }

    public String getValidation() {
        return validation;
    }

    public String getValidationMsg() {
        return validationMsg;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getPrice() {
        return price;
    }

    public int getColor() {
        return color;
    }

    public int getColorBackground() {
        return colorBackground;
    }

    public int getBarcodeType() {
        return barcodeType;
    }

    public ArrayList<TypeTicket> getAttributes() {
        if (attributes == null) {
            attributes = new ArrayList<>();
        }
        return attributes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Null on any field read from JSON, since Gson skips transient members; cloneField gives the
     * copy its own instance from copy().
     */
    public GenericFieldSource getFormGenericService() {
        return formGenericService;
    }

    /**
     * Any value other than 1, including an absent key read as 0, means not editable.
     */
    public boolean isEditable() {
        return editable == 1;
    }

    /**
     * Only an exact 1 allows duplicates; 0 or an absent key does not.
     */
    public boolean isAllowDuplicates() {
        return allowDuplicates == 1;
    }

    /**
     * Copy of this field with its own option and value lists and its own copy of the options
     * service, so that answers set on the copy do not reach the original.
     */
    public GenericField cloneField() {
        // Starts from the private constructor, so any member not assigned below keeps its default
        // in the copy.
        GenericField copy = new GenericField();
        copy.id = id;
        copy.name = name;
        copy.type = type;
        copy.min = min;
        copy.max = max;
        copy.image = image;
        copy.description = description;
        copy.startDate = startDate;
        copy.finishDate = finishDate;
        // New lists holding the same elements: adding to or removing from the copy's lists leaves
        // the original's lists alone, but an option changed in place, for example through
        // setSelected, is seen by both. Null stays null so the getters can still create the lists
        // later.
        copy.options = options == null ? null : new ArrayList<>(options);
        copy.values = values == null ? null : new ArrayList<>(values);
        copy.showConditional = showConditional;
        copy.conditional = conditional;
        copy.confidential = confidential;
        copy.typeDocument = typeDocument;
        // The array and the operations list are the same objects as in the original, not copies.
        copy.validMimeTypes = validMimeTypes;
        copy.operations = operations;
        copy.signStatus = signStatus;
        copy.link = link;
        // The files list and, further down, the attributes list are also shared with the original.
        copy.files = files;
        copy.validation = validation;
        copy.validationMsg = validationMsg;
        copy.placeholder = placeholder;
        copy.editable = editable;
        copy.price = price;
        copy.color = color;
        copy.colorBackground = colorBackground;
        copy.barcodeType = barcodeType;
        copy.attributes = attributes;
        copy.allowDuplicates = allowDuplicates;
        copy.selected = selected;
        // The service is duplicated through its copy method, so the two fields do not share one
        // source; a field with no service keeps null.
        copy.formGenericService = formGenericService == null ? null : formGenericService.copy();
        return copy;
    }
}
