package app.form;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import api.parser.DeviceInfo;
import app.attachments.ContentActionListener;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;

import java.util.ArrayList;

/**
 * What form fields and their sections ask of the form that holds them; implemented by FormView.
 */
public interface FieldCallback {

    Activity getActivity();

    /** Colour the fields are tinted with. */
    int getViewColor();

    /** Whether a conditional field is currently shown by one of its triggers. */
    boolean isFieldVisible(GenericField field);

    /** A field's value was edited or picked. */
    void onFieldAction(GenericField field);

    /** A field with this id changed. */
    void onFieldChanged(String fieldId);

    /** An entry is taken out of its section (its remove action). */
    void onFieldAdded(FieldContainer container, FormField field);

    /** A section asks for a new entry, with an answer to show or null. */
    void onFieldAnswer(FieldContainer container, GenericField field, GenericFieldAnswer answer);

    /** Removes the entries of the field with this id. */
    void clearFieldAnswers(String fieldId);

    /** All entries of the field with this id. */
    ArrayList<FormField> getFieldsById(String id);

    /** Recomputes the calculated fields. */
    void resetAutoFields();

    /** Editing ended; the form may report that it is complete. */
    void onSectionComplete();

    /** The options chosen in trigger changed: hides and shows the fields they condition. */
    void onTriggersChanged(GenericField trigger, ArrayList<GenericField> fields);

    /** Adds one entry like templateField for each chosen child. */
    void addRepeatedAnswers(ArrayList<GenericField> children, FormField templateField);

    /** Intent that opens the editor of a field, or null. */
    Intent getFieldIntent(GenericField field);

    void showDialog(String title, String message);

    /** How attachments are delivered; 3 selects the other upload container. */
    int getDeliveryType();

    /** Receives pictures and documents picked for the form. */
    ContentActionListener getIAddPhoto();

    /** Where a photo taken for the form is stored. */
    Uri getUriScreenshot();

    String getSessionId();

    /** Adds one entry to container for each answer chosen in field. */
    default void addAnswers(ArrayList<GenericFieldAnswer> answers, FormField field) {
        for (GenericFieldAnswer answer : answers) {
            onFieldAnswer(field.getContainer(), field.getField(), answer);
        }
    }

    /** The answers chosen in trigger changed: their options drive the conditional fields. */
    default void onAnswersAdded(GenericField trigger, ArrayList<GenericFieldAnswer> answers) {
        ArrayList<GenericField> options = new ArrayList<>();
        for (GenericFieldAnswer answer : answers) {
            if (answer.getOriginalField() != null) {
                options.add(answer.getOriginalField());
            }
        }
        onTriggersChanged(trigger, options);
    }

    /** Opens a field's link in the browser. */
    default void openLink(String url) {
        DeviceInfo.openUrl(getActivity(), url);
    }

    /**
     * A field asks for a numbered action it cannot do itself (1: a calendar link with no address).
     * The form has no such actions; screens that have them override this.
     */
    default void handleAction(int action) {
    }
}
