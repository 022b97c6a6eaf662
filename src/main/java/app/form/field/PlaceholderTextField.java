/*
 * Shows read-only text taken from a field's placeholder, with HTML tags rendered as styles, and
 * contributes no answers. bind stores the field and sets the container's visibility from the
 * conditional flag. It then hides the root view when the placeholder is empty, and otherwise shows
 * the parsed text. Custom text and background colours apply only when both are non-zero. The
 * answer methods give nothing to submit: an empty child list, a null answer and a false isFilled,
 * while isValid always passes.
 */
package app.form.field;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormBadge;

import strings.StringDecoder;

import databinding.TextFieldLayoutBinding;

import java.util.ArrayList;
import java.util.UUID;

import app.form.FieldCallback;
import app.form.FieldContainer;
import app.form.FormField;

public class PlaceholderTextField implements FormField {
    private GenericField field;
    /**
     * Alias for this field; regenerateAlias replaces it with a random UUID string.
     */
    private String alias = StringDecoder.decode(-175476642876861L);
    private final FieldCallback callbacks;
    private final FieldContainer section;

    private final TextFieldLayoutBinding binding;

    public PlaceholderTextField(Context context, FieldCallback callbacks, FieldContainer section) {
        this.callbacks = callbacks;
        this.section = section;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LayoutInflater.class);
        binding = TextFieldLayoutBinding.inflate(inflater, null, false);
        // Tagging the root lets code that holds only the View find this field through getTag.
        binding.getRoot().setTag(this);
    }

    @Override
    public void bind(GenericField field) {
        this.field = field;
        // Runs before the empty check, so the container's visibility is set even when the text
        // view is then hidden.
        applyConditional();
        String text = field.getPlaceholder();
        // TextUtils.isEmpty treats both null and an empty string as empty; either one hides the
        // view and skips the colour setup.
        if (TextUtils.isEmpty(text)) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }
        binding.getRoot().setVisibility(View.VISIBLE);
        // Html.fromHtml turns tags in the placeholder into styled text instead of showing them
        // literally.
        binding.text.setText(Html.fromHtml(text));
        // Both colours must be set; if either is 0 the layout's defaults stay for both. For
        // example, a text colour with background 0 leaves the text colour unchanged too.
        if (field.getColor() != 0 && field.getColorBackground() != 0) {
            binding.text.setTextColor(field.getColor());
            // SRC_ATOP tints the existing background drawable with the colour while keeping the
            // drawable's shape.
            binding.getRoot().getBackground().setColorFilter(field.getColorBackground(), PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void applyConditional() {
        // A conditional value of 0 means always shown; otherwise the callbacks decide from the
        // field.
        if (field.getConditional() == 0) {
            section.setFieldVisible(true);
        } else {
            section.setFieldVisible(callbacks.isFieldVisible(field));
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void release() {

    }

    @Override
    public GenericField getField() {
        return field;
    }

    @Override
    public GenericFieldAnswer getAnswer() {
        return null;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void setError(String error) {

    }

    @Override
    public ArrayList<GenericFieldAnswer> getChildAnswers() {
        // A new empty list, never null, so callers can iterate it without a check.
        return new ArrayList<>();
    }

    @Override
    public boolean isFilled() {
        // Always false, so this field never counts as answered.
        return false;
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {

    }

    @Override
    public String getError() {
        return StringDecoder.decode(-175549657320893L);
    }

    @Override
    public void setBadge(GenericFormBadge badge) {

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
    public void setVisible(boolean visible) {

    }

    @Override
    public void focus() {

    }

    @Override
    public void regenerateAlias() {
        alias = UUID.randomUUID().toString();
    }

    @Override
    public String getAlias() {
        return alias;
    }
}
