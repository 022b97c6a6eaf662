/*
 * A form field holding free text for a place in one EditText, with a badge view below it for
 * errors and badges. bind applies the field's hint, colour and editable state, and shows the
 * container when the field is unconditional or the callback allows it. Edits reach the
 * FieldCallback only when the box loses focus, not on each keystroke. getAnswer returns the
 * current text under a random alias, and isValid asks for text only when the field's minimum is
 * not 0.
 */
package field;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.form.FieldCallback;
import app.form.FieldContainer;
import app.form.FormField;
import app.form.field.FormBadgeView;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormBadge;
import com.valtevel.woworker.utils.AppUtils;

import java.util.ArrayList;
import java.util.UUID;

/**
 * A place, typed as an address (type 7). The edit is reported when the box loses focus.
 */
public class LocationField implements FormField {

    private final FieldCallback callback;
    private final FieldContainer container;
    private final LinearLayout root;
    private final EditText input;
    private final FormBadgeView badge;
    private GenericField field;
    /**
     * A random UUID for each instance; regenerateAlias replaces it.
     */
    private String alias = UUID.randomUUID().toString();
    /**
     * Written only by isValid; an empty string means the last check passed.
     */
    private String error = "";

    public LocationField(Context context, FieldCallback callback, FieldContainer container) {
        this.callback = callback;
        this.container = container;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setTag(this);
        input = new EditText(context);
        badge = new FormBadgeView(context);
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(badge);
        // Attached in the constructor, so focus can change before bind, while field is still null.
        input.setOnFocusChangeListener(this::onFocusChanged);
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        // Reports only focus loss, and only once a field is bound.
        if (!hasFocus && field != null) {
            callback.onFieldAction(field);
        }
    }

    @Override
    public void bind(GenericField field) {
        this.field = field;
        container.setFieldVisible(field.getConditional() == 0 || callback.isFieldVisible(field));
        // The box is styled with the colour the callback gives the form.
        AppUtils.styleEditText(input, callback.getViewColor());
        input.setHint(field.getPlaceholder());
        input.setEnabled(field.isEditable());
    }

    @Override
    public GenericField getField() {
        return field;
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public FieldContainer getContainer() {
        return container;
    }

    @Override
    public GenericFieldAnswer getAnswer() {
        GenericFieldAnswer answer = new GenericFieldAnswer();
        answer.setFieldId(field != null ? field.getId() : null);
        // The raw text, which may be empty; it is not trimmed.
        answer.setValue(input.getText().toString());
        answer.setAlias(alias);
        return answer;
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        // setText does not change focus, so restoring an answer sends nothing to the callback.
        input.setText(answer.getValue());
    }

    @Override
    public ArrayList<GenericFieldAnswer> getChildAnswers() {
        return null;
    }

    @Override
    public boolean isFilled() {
        // TextUtils.isEmpty is true only for null or zero length, so spaces alone count as filled.
        return !TextUtils.isEmpty(input.getText());
    }

    @Override
    public boolean isValid() {
        // Needs a bound field for getMin. A minimum of 0 makes the text optional; otherwise the
        // field's name becomes the error.
        boolean valid = isFilled() || field.getMin() == 0;
        error = valid ? "" : field.getName();
        return valid;
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public void setError(String error) {
        badge.setError(error);
    }

    @Override
    public void setBadge(GenericFormBadge badge) {
        this.badge.setBadge(badge);
    }

    @Override
    public void regenerateAlias() {
        alias = UUID.randomUUID().toString();
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public void setVisible(boolean visible) {
        // The box is enabled only when visible and when the bound field is editable; before bind,
        // visibility alone decides.
        input.setEnabled(visible && (field == null || field.isEditable()));
    }

    @Override
    public void reset() {
        // Clears the text only; the alias stays the same.
        input.setText("");
    }

    @Override
    public void focus() {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) root.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus alone may not open the keyboard, so it is requested explicitly; SHOW_IMPLICIT
        // marks the request as not made directly by the user.
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void release() {
        // With the focus listener gone, later focus loss reports nothing to the callback.
        input.setOnFocusChangeListener(null);
    }
}
