/*
 * Builds a numeric input for a dynamic form. The constructor inflates the shared field layout,
 * tags its root with this object, adds a badge view under the input area and places an EditText
 * with id 1 that accepts only a fixed character set. bind() must run before getAnswer(),
 * isValid(), setVisible() or isFilled(), since they all read the bound field. Answers are rebuilt
 * from the EditText's text on every getAnswer() call rather than cached. On focus loss the
 * callback is notified and the field's regular expression is checked, with the result shown on the
 * badge and kept in error.
 */
package app.form.field;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

public class NumberField implements FormField {

    public static final String allowedChars = StringDecoder.decode(-175403628432829L);

    private final FieldCallback callback;
    private final FieldContainer section;
    private final FieldLayoutBinding binding;

    /**
     * Id of the badge view added in addContainer(); isValid() finds the badge again through it.
     */
    private int containerId;
    private GenericField field;
    /**
     * Set only by a failed regex check in isValid() and returned by getError(); a later passing
     * check leaves it as it was.
     */
    private String error = StringDecoder.decode(-174871052488125L);
    private final CharSequence digits = StringDecoder.decode(-174875347455421L);
    /**
     * A decoded prefix followed by the digits; the DigitsKeyListener built from it in
     * createEditText() rejects any other typed character.
     */
    private final String keyChars = StringDecoder.decode(-174888232357309L) + digits;
    /**
     * Stamped onto every answer built by getAnswer(); regenerateAlias() replaces it with a random
     * UUID.
     */
    private String alias = StringDecoder.decode(-174935476997565L);

    public NumberField(final Context context, final FieldCallback callback, final FieldContainer section) {
        this.callback = callback;
        this.section = section;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(LayoutInflater.class);
        binding = FieldLayoutBinding.inflate(mInflater, null, false);
        // The tag lets code that holds only the root view get back to this field object.
        binding.getRoot().setTag(this);
        // Must run after binding is inflated, because it adds views to the binding's root and
        // input container.
        createEditText();
    }

    private void addContainer() {
        final FormBadgeView formBadgeView = new FormBadgeView(binding.getRoot().getContext());
        containerId = formBadgeView.getId();
        binding.getRoot().addView(formBadgeView);

        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.getRoot());
        // ConstraintSet sides: 3 is TOP, 4 BOTTOM, 6 START and 7 END. The badge's top is tied to
        // the input container's bottom and it spans the root's width.
        constraintSet.connect(formBadgeView.getId(), 3, binding.inputContainer.getId(), 4);
        constraintSet.connect(formBadgeView.getId(), 6, binding.getRoot().getId(), 6);
        constraintSet.connect(formBadgeView.getId(), 7, binding.getRoot().getId(), 7);
        constraintSet.applyTo(binding.getRoot());
    }

    private void updateConditional() {
        // A conditional of 0 means the field is always shown; any other value lets the callback
        // decide from the bound field.
        if (field.getConditional() == 0) {
            section.setFieldVisible(true);
        } else {
            section.setFieldVisible(callback.isFieldVisible(field));
        }
    }

    private String getFieldName() {
        String fieldName = field.getName();
        // Falls back to a translated generic name, so error messages never start with an empty
        // name.
        if (TextUtils.isEmpty(fieldName))
            fieldName = StringUtils.translate(StringDecoder.decode(-175283369348541L));

        return fieldName;
    }

    private void onFocusChanged(final EditText numberEditText, final View view, final boolean hasFocus) {
        // Runs only on focus loss, in this order: the section is told it is complete, isValid()
        // refreshes the badge and error (its boolean is discarded), auto fields are reset, then
        // the field action is reported.
        if (!hasFocus) {
            callback.onSectionComplete();
            isValid();
            callback.resetAutoFields();

            callback.onFieldAction(getField());
            // Clearing focusable stops the field from taking focus again until onTouch() turns
            // focusable-in-touch-mode back on, which also makes the view focusable.
            numberEditText.setFocusable(false);
        }
    }

    private void createEditText() {
        final EditText editText = new EditText(binding.getRoot().getContext());
        // Every other method finds this EditText by the fixed id 1 inside inputContainer, so no
        // other child there may share that id.
        editText.setId(1);
        // The decimal flag lets the keyboard offer a separator; the key listener set next still
        // filters each typed character against keyChars.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setKeyListener(DigitsKeyListener.getInstance(keyChars));
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addContainer();
        binding.inputContainer.addView(editText);
        binding.inputContainer.setGravity(Gravity.CENTER);
    }

    public void addTextWatcher(final TextWatcher textWatcher) {
        final EditText editText = binding.inputContainer.findViewById(1);
        // Each call adds another watcher; earlier ones stay attached.
        editText.addTextChangedListener(textWatcher);
    }

    @Override
    public GenericFieldAnswer getAnswer() {
        final GenericFieldAnswer fieldAnswer = new GenericFieldAnswer();
        fieldAnswer.setFieldId(field.getId());
        final EditText editText = binding.inputContainer.findViewById(1);
        // One decoded substring is replaced with another before storing. isValid() and isFilled()
        // both see the replaced text, not the raw input.
        fieldAnswer.setValue(editText.getText().toString().replace(StringDecoder.decode(-175180290133437L), StringDecoder.decode(-175188880068029L)));
        fieldAnswer.setAlias(alias);
        return fieldAnswer;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bind(GenericField item) {
        // Stored first, because updateConditional() and all later calls read field.
        this.field = item;
        updateConditional();

        final EditText numberEditText = binding.inputContainer.findViewById(1);
        AppUtils.styleEditText(numberEditText, callback.getViewColor());
        String fieldHint = item.getPlaceholder();
        // A non-empty placeholder is used as is. Otherwise the hint is built from decoded and
        // translated parts, with one text for a min above 0 (for example 1) and another for 0 or
        // less.
        if (TextUtils.isEmpty(fieldHint)) {
            if (item.getMin() > 0) {
                fieldHint = StringDecoder.decode(-175008491441597L) + StringUtils.translate(StringDecoder.decode(-175017081376189L)) + StringDecoder.decode(-175060031049149L);
            } else {
                fieldHint = StringDecoder.decode(-175068620983741L) + StringUtils.translate(StringDecoder.decode(-175077210918333L)) + StringDecoder.decode(-175115865623997L);
            }
        }

        numberEditText.setEnabled(item.isEditable());
        numberEditText.setHint(fieldHint);
        binding.clickOverlay.setOnClickListener(this::onFieldClicked);
        // Each bind() replaces the previous focus and touch listeners, so binding twice does not
        // stack handlers.
        numberEditText.setOnFocusChangeListener((view, b) -> onFocusChanged(numberEditText, view, b));

        numberEditText.setOnTouchListener((view, motionEvent) -> onTouch(numberEditText, view, motionEvent));
    }

    @Override
    public void focus() {

        final EditText editText = binding.inputContainer.findViewById(1);
        editText.requestFocus();
        final InputMethodManager imm = (InputMethodManager) binding.getRoot().getContext().getSystemService(InputMethodManager.class);
        // Requesting focus first gives the keyboard a focused view to attach to.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public boolean isValid() {
        if (!TextUtils.isEmpty(field.getValidation())) {
            final FormBadgeView formBadgeView = binding.getRoot().findViewById(containerId);
            // Pattern.matches needs the whole answer to match. With validation \d+, the answer 12
            // passes and sets the badge to a fixed decoded text; 12a or an empty answer fails,
            // shows the field's validation message on the badge and builds error from the field
            // name and that message.
            if (!TextUtils.isEmpty(getAnswer().getValue()) &&
                    Pattern.matches(field.getValidation(), getAnswer().getValue())) {
                formBadgeView.setError(StringDecoder.decode(-175253304577469L));
                return true;
            } else {
                formBadgeView.setError(field.getValidationMsg());
                error = StringDecoder.decode(-175257599544765L) + getFieldName() + StringDecoder.decode(-175270484446653L) + field.getValidationMsg();
                return false;
            }
        } else
            return !TextUtils.isEmpty(getAnswer().getValue());
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        final EditText editText = binding.inputContainer.findViewById(1);
        // setText also fires any watchers added through addTextWatcher().
        editText.setText(answer.getValue());
    }

    @Override
    public void setVisible(boolean active) {
        // While active, the hint is rebuilt without the min check that bind() uses, and the click
        // overlay is shown so that taps reach onFieldClicked().
        if (active) {
            final EditText editText = binding.inputContainer.findViewById(1);
            if (TextUtils.isEmpty(field.getPlaceholder()))
                editText.setHint(StringDecoder.decode(-175197470002621L) + StringUtils.translate(StringDecoder.decode(-175206059937213L)) + StringDecoder.decode(-175244714642877L));
            else
                editText.setHint(field.getPlaceholder());

            binding.clickOverlay.setVisibility(View.VISIBLE);
        } else
            binding.clickOverlay.setVisibility(View.GONE);
    }

    private void onFieldClicked(View view) {
        // Hands this field and its section to the callback when the overlay is tapped.
        callback.onFieldAdded(section, this);
    }

    private static boolean onTouch(final EditText numberEditText, final View view, final MotionEvent motionEvent) {
        numberEditText.setFocusableInTouchMode(true);

        // Returning false lets the EditText still receive the touch after focus has been
        // re-enabled.
        return false;
    }

    @Override
    public ArrayList<GenericFieldAnswer> getChildAnswers() {
        // A single-value field has no child answers; callers get null, not an empty list.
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
        return !TextUtils.isEmpty(getAnswer().getValue());
    }

    @Override
    public void setError(String error) {

    }

    @Override
    public void regenerateAlias() {
        // A new UUID on every call; only answers built afterwards carry it.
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
