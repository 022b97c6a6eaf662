package app.form;

import android.content.Intent;

import com.valtevel.woworker.beans.GenericField;

/**
 * Optional handler a screen sets on a FormView for fields that open other screens.
 */
public interface FormEvents {

    /** Intent that opens the editor of a field, or null. */
    Intent getFieldIntent(GenericField field);

    /** A field's value was edited or picked. */
    void onFieldAction(GenericField field);
}
