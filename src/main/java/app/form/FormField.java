package app.form;

import android.view.View;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormBadge;

import java.util.ArrayList;

/**
 * One entry of a form field: the view that edits it and its answer. FieldHandlerFactory creates
 * one per field type; a FieldContainer holds the entries of one field definition.
 */
public interface FormField {

    /** Shows the field definition in this entry. */
    void bind(GenericField field);

    GenericField getField();

    View getView();

    /** The section that holds this entry. */
    FieldContainer getContainer();

    /** The current answer, carrying this entry's alias. */
    GenericFieldAnswer getAnswer();

    /** Shows a given answer. */
    void setAnswer(GenericFieldAnswer answer);

    /** Answers of the entry's sub-fields, or null when it has none. */
    ArrayList<GenericFieldAnswer> getChildAnswers();

    /** Whether the entry holds a value. */
    boolean isFilled();

    /** Whether the value is acceptable; otherwise getError tells why. */
    boolean isValid();

    String getError();

    void setError(String error);

    void setBadge(GenericFormBadge badge);

    /** Gives the entry a new unique alias. */
    void regenerateAlias();

    String getAlias();

    /** Shows or hides the parts of the entry that depend on being visible. */
    void setVisible(boolean visible);

    /** Clears the value, or recomputes it for calculated fields. */
    void reset();

    /** Starts editing: focuses the input or opens the entry's picker. */
    void focus();

    /** The entry is removed from its section. */
    void release();
}
