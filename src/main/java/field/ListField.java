/*
 * A form field offering one choice among its GenericField's options as a radio group, with a badge
 * view below it for errors and badges. bind rebuilds the buttons from the options and tags each
 * one with its index, so a checked button maps back to its option. selected holds the current
 * choice, and getAnswer turns it into an answer under a random alias. A choice made by the user is
 * reported to the FieldCallback twice: first as the trigger list, then as a field action.
 */
package field;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.form.FieldCallback;
import app.form.FieldContainer;
import app.form.FormField;
import app.form.field.FormBadgeView;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormBadge;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Single choice among the field's options (type 6), shown as radio buttons. Choosing an option
 * tells the form, which shows the fields that option conditions.
 */
public class ListField implements FormField {

    private final FieldCallback callback;
    private final FieldContainer container;
    private final LinearLayout root;
    private final RadioGroup group;
    private final FormBadgeView badge;
    /**
     * Copy of the bound field's options, in the same order as the buttons in group.
     */
    private final ArrayList<GenericField> options = new ArrayList<>();
    private GenericField field;
    private GenericField selected;
    /**
     * A random UUID for each instance; regenerateAlias replaces it.
     */
    private String alias = UUID.randomUUID().toString();
    /**
     * Written only by isValid; an empty string means the last check passed.
     */
    private String error = "";

    public ListField(Context context, FieldCallback callback, FieldContainer container) {
        this.callback = callback;
        this.container = container;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setTag(this);
        group = new RadioGroup(context);
        badge = new FormBadgeView(context);
        root.addView(group, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(badge);
    }

    @Override
    public void bind(GenericField field) {
        this.field = field;
        // Shown when the field is unconditional (conditional 0), otherwise when the callback says
        // its condition holds.
        container.setFieldVisible(field.getConditional() == 0 || callback.isFieldVisible(field));
        // The listener is detached before the rebuild, so checking preselected buttons in the loop
        // does not report triggers; it is attached again at the end.
        group.setOnCheckedChangeListener(null);
        group.removeAllViews();
        options.clear();
        selected = null;
        if (field.getOptions() != null) {
            options.addAll(field.getOptions());
        }
        for (int i = 0; i < options.size(); i++) {
            RadioButton button = new RadioButton(root.getContext());
            // RadioGroup tracks the checked button by view id, so each button needs an id of its
            // own.
            button.setId(View.generateViewId());
            button.setText(options.get(i).getName());
            button.setTag(i);
            button.setEnabled(field.isEditable());
            group.addView(button);
            // Checking a button in a RadioGroup unchecks the others; if several options are marked
            // selected, the last one is checked and selected ends on it too.
            if (options.get(i).isSelected()) {
                button.setChecked(true);
                selected = options.get(i);
            }
        }
        group.setOnCheckedChangeListener(this::onChecked);
    }

    private void onChecked(RadioGroup radioGroup, int checkedId) {
        View button = radioGroup.findViewById(checkedId);
        // clearCheck calls this with id -1, which finds no view, so a reset returns here without
        // reporting anything.
        if (button == null) {
            return;
        }
        // The tag holds the option's index; for example, a tag of 2 selects options.get(2).
        selected = options.get((Integer) button.getTag());
        ArrayList<GenericField> chosen = new ArrayList<>();
        chosen.add(selected);
        callback.onTriggersChanged(field, chosen);
        callback.onFieldAction(field);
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
        answer.setAlias(alias);
        if (selected != null) {
            answer.setOptionId(selected.getId());
            answer.setValue(selected.getName());
            answer.setOriginalField(selected);
        }
        return answer;
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        // Relies on buttons and options sharing the order built in bind. Checking the matching
        // button fires onChecked, which updates selected and reports the triggers. If no option id
        // matches, the current choice is left as it is.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            GenericField option = options.get(i);
            if (option.getId() != null && option.getId().equals(answer.getOptionId())) {
                button.setChecked(true);
                return;
            }
        }
    }

    @Override
    public ArrayList<GenericFieldAnswer> getChildAnswers() {
        return null;
    }

    @Override
    public boolean isFilled() {
        return selected != null;
    }

    @Override
    public boolean isValid() {
        // Before bind, field is null and this would throw. A minimum of 0 makes the choice
        // optional; otherwise the field's name becomes the error.
        boolean valid = selected != null || field.getMin() == 0;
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
        // Changes only the group's enabled state; showing the container is done in bind.
        group.setEnabled(visible);
    }

    @Override
    public void reset() {
        // selected is cleared directly because clearCheck's callback returns early in onChecked.
        selected = null;
        group.clearCheck();
    }

    @Override
    public void focus() {
        group.requestFocus();
    }

    @Override
    public void release() {
        // Detaches the listener so later changes to the buttons no longer reach the callback.
        group.setOnCheckedChangeListener(null);
    }
}
