/*
 * Builds a three-line free-text input for a dynamic form. The constructor inflates the shared
 * field layout, tags its root with this object, adds a badge view under the input area and places
 * a multi-line EditText with id 1. bind() must come before getAnswer(), isValid(), setVisible() or
 * isFilled(), because they read the bound field. Answers are read straight from the EditText each
 * time they are asked for. A regular expression from the field, when present, decides validity,
 * and its outcome is shown on the badge and kept in error.
 */
package app.form.field;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import api.parser.StringUtils;

import app.form.FieldCallback;
import app.form.FieldContainer;
import app.form.FormField;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormBadge;
import com.valtevel.woworker.utils.AppUtils;

import strings.StringDecoder;

import databinding.FieldLayoutBinding;

import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Pattern;

public class TextAreaField implements FormField {

    private final FieldCallback callback;
    private final FieldContainer section;
    private final FieldLayoutBinding binding;

    private int containerId;
    private GenericField field;
    /**
     * Set only when the regex check in isValid() fails; getError() returns it, and a later pass
     * leaves it unchanged.
     */
    private String error = StringDecoder.decode(-173943339552189L);
    /**
     * Copied into every answer from getAnswer(); regenerateAlias() swaps it for a random UUID.
     */
    private String alias = StringDecoder.decode(-173947634519485L);

    public TextAreaField(Context context, FieldCallback callback, FieldContainer section) {
        this.callback = callback;
        this.section = section;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(LayoutInflater.class);
        binding = FieldLayoutBinding.inflate(mInflater, null, false);
        // The tag lets code holding only the root view reach this field object.
        binding.getRoot().setTag(this);
        // Needs the inflated binding, since it adds views to its root and input container.
        createEditText();
    }

    private void addContainer() {
        final FormBadgeView formBadgeView = new FormBadgeView(binding.getRoot().getContext());
        // Kept so isValid() can find the badge again by id.
        containerId = formBadgeView.getId();
        binding.getRoot().addView(formBadgeView);

        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.getRoot());
        // Side constants 3, 4, 6 and 7 are TOP, BOTTOM, START and END: the badge hangs below the
        // input container across the root's full width.
        constraintSet.connect(formBadgeView.getId(), 3, binding.inputContainer.getId(), 4);
        constraintSet.connect(formBadgeView.getId(), 6, binding.getRoot().getId(), 6);
        constraintSet.connect(formBadgeView.getId(), 7, binding.getRoot().getId(), 7);
        constraintSet.applyTo(binding.getRoot());
    }

    private void updateConditional() {
        // Conditional 0 always shows the field; any other value asks the callback.
        if (field.getConditional() == 0) {
            section.setFieldVisible(true);
        } else {
            section.setFieldVisible(callback.isFieldVisible(field));
        }
    }

    private String getFieldName() {
        String fieldName = field.getName();
        // A translated generic name stands in when the field has none, so the error text still
        // names something.
        if (TextUtils.isEmpty(fieldName))
            fieldName = StringUtils.translate(StringDecoder.decode(-174278347001277L));

        return fieldName;
    }

    private void createEditText() {
        final EditText editText = new EditText(binding.getRoot().getContext());
        // All other methods look this EditText up by id 1, so that id must stay unique inside
        // inputContainer.
        editText.setId(1);
        editText.setLines(3);
        // Fixing both lines and max lines at 3 keeps the box at three rows; longer text scrolls
        // inside it.
        editText.setMaxLines(3);
        // The multi-line flag lets Enter add line breaks.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Text starts at the top-left corner instead of being vertically centred in the three
        // rows.
        editText.setGravity(Gravity.START | Gravity.TOP);
        editText.setVerticalScrollBarEnabled(true);
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addContainer();
        binding.inputContainer.addView(editText);
        binding.inputContainer.setGravity(Gravity.CENTER);
    }

    @Override
    public GenericFieldAnswer getAnswer() {
        GenericFieldAnswer fieldAnswer = new GenericFieldAnswer();
        fieldAnswer.setFieldId(field.getId());
        EditText editText = binding.inputContainer.findViewById(1);
        // The raw text is stored with no substitution, so validation sees exactly what was typed.
        fieldAnswer.setValue(editText.getText().toString());
        fieldAnswer.setAlias(alias);

        return fieldAnswer;
    }

    @Override
    public void bind(GenericField item) {
        // Stored before updateConditional(), which reads it.
        this.field = item;
        updateConditional();
        EditText editText = binding.inputContainer.findViewById(1);
        AppUtils.styleEditText(editText, callback.getViewColor());
        String fieldHint = item.getPlaceholder();
        editText.setEnabled(item.isEditable());
        // The placeholder is used when present. Otherwise one of two decoded and translated hints
        // is built: one for a min above 0 (such as 1) and another for 0 or less.
        if (TextUtils.isEmpty(fieldHint)) {
            if (item.getMin() > 0) {
                fieldHint = StringDecoder.decode(-174020648963517L) + StringUtils.translate(StringDecoder.decode(-174029238898109L)) + StringDecoder.decode(-174072188571069L);
            } else {
                fieldHint = StringDecoder.decode(-174080778505661L) + StringUtils.translate(StringDecoder.decode(-174089368440253L)) + StringDecoder.decode(-174128023145917L);
            }
        }

        editText.setHint(fieldHint);

        // Overlay taps go to onFieldClicked(); whether they are reachable depends on setVisible().
        binding.clickOverlay.setOnClickListener(this::onFieldClicked);
    }

    @Override
    public void focus() {

        EditText editText = binding.inputContainer.findViewById(1);
        // Focus is requested first so the soft keyboard has a focused view to open for.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) binding.getRoot().getContext().getSystemService(InputMethodManager.class);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public boolean isValid() {
        if (!TextUtils.isEmpty(field.getValidation())) {
            final FormBadgeView formBadgeView = binding.getRoot().findViewById(containerId);
            // The whole answer must match. With a regex such as [a-z]+, abc passes and sets the
            // badge to a fixed decoded text; abc1 or an empty answer fails, puts the field's
            // validation message on the badge and builds error from the field name and that
            // message.
            if (!TextUtils.isEmpty(getAnswer().getValue()) &&
                    Pattern.matches(field.getValidation(), getAnswer().getValue())) {
                formBadgeView.setError(StringDecoder.decode(-174248282230205L));
                return true;
            } else {
                formBadgeView.setError(field.getValidationMsg());
                error = StringDecoder.decode(-174252577197501L) + getFieldName() + StringDecoder.decode(-174265462099389L) + field.getValidationMsg();
                return false;
            }
        } else
            return !TextUtils.isEmpty(getAnswer().getValue());
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        final EditText editText = binding.inputContainer.findViewById(1);
        // Replaces any current text with the stored value.
        editText.setText(answer.getValue());
    }

    @Override
    public void setVisible(boolean active) {
        // While active, the hint is rebuilt without bind()'s min check and the overlay is shown;
        // while inactive, the overlay is removed from layout.
        if (active) {
            final EditText editText = binding.inputContainer.findViewById(1);
            if (TextUtils.isEmpty(field.getPlaceholder()))
                editText.setHint(StringDecoder.decode(-174192447655357L) + StringUtils.translate(StringDecoder.decode(-174201037589949L)) + StringDecoder.decode(-174239692295613L));
            else
                editText.setHint(field.getPlaceholder());

            binding.clickOverlay.setVisibility(View.VISIBLE);
        } else
            binding.clickOverlay.setVisibility(View.GONE);
    }

    private void onFieldClicked(View view) {
        // Passes this field and its section to the callback.
        callback.onFieldAdded(section, this);
    }

    @Override
    public ArrayList<GenericFieldAnswer> getChildAnswers() {
        // A plain text field has no child answers and returns null rather than an empty list.
        return null;
    }

    @Override
    public void release() {

    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public boolean isFilled() {
        // Filled means any non-empty text, including whitespace.
        return !TextUtils.isEmpty(getAnswer().getValue());
    }

    @Override
    public void setError(String error) {

    }

    @Override
    public void regenerateAlias() {
        // Each call makes a new UUID; answers built before it keep the old alias.
        this.alias = UUID.randomUUID().toString();
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    @Override
    public FieldContainer getContainer() {
        return section;
    }

    @Override
    public GenericField getField() {
        return field;
    }

    @Override
    public void setBadge(GenericFormBadge badge) {

    }

    @Override
    public void reset() {

    }
}
