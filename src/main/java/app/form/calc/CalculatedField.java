/*
 * Form field that shows a number computed from other form fields instead of taking input. focus
 * runs the bound field's operations in order through OperationCalculator, feeding each result into
 * the next step, and writes the total into a TextView that setupView creates with id 1. getAnswer
 * reads that text back, so validity and filled state depend only on whether a result has been
 * shown. bind must run before focus, getAnswer or reset, because they all read the bound field.
 */
package app.form.calc;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFieldOperation;
import com.valtevel.woworker.beans.GenericFormBadge;

import androidx.core.content.res.ResourcesCompat;

import api.parser.DeviceInfo;
import app.form.FieldCallback;
import app.form.FieldContainer;
import app.form.FormField;
import databinding.FieldLayoutBinding;
import operations.OperationCalculator;
import strings.StringDecoder;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class CalculatedField implements FormField {

    private final FieldLayoutBinding binding;

    private final FieldContainer listener;

    private final FieldCallback fieldResolver;

    private final OperationCalculator calculator = new OperationCalculator();

    private GenericField field;

    /**
     * Sent with every answer; regenerateAlias replaces it with a random UUID string.
     */
    private String alias = StringDecoder.decode(-174776563207613L);

    public CalculatedField(
        final Context context,
        final FieldCallback callback,
        final FieldContainer container
    ) {
        final LayoutInflater inflater =
            (LayoutInflater) context.getSystemService(LayoutInflater.class);

        fieldResolver = callback;
        listener      = container;
        // Inflated without a parent; the form places the root it gets from getView.
        binding       = FieldLayoutBinding
            .inflate(inflater, null, false);

        // Tagging the root with this object lets code holding only the view get back to the field;
        // setupView sets the same tag again.
        binding.getRoot().setTag(this);

        setupView();
    }

    @Override
    public void focus() {
        // The running value starts at 0. A conditional field that the resolver reports hidden
        // skips every operation and shows 0, because the check does not depend on the operation.
        float value = 0;

        for (final GenericFieldOperation operation : field.getOperations()) {
            if (field.getConditional() == 0 || fieldResolver.isFieldVisible(field)) {
                value = applyOperation(operation, value);
            }
        }

        // Found by the fixed id that setupView gave it.
        final TextView textView = binding.container.findViewById(1);

        textView.setText(
            String.format(Locale.getDefault(), StringDecoder.decode(-174849577651645L), value)
        );

        // After the new value is written, the container refreshes its fields.
        listener.refreshFields();
    }

    /**
     * Collects every form field matching each listed id; one id may match several fields or none.
     * The fields, the operation's constant and the running value go to the calculator, and its
     * result becomes the new running value.
     */
    private float applyOperation(final GenericFieldOperation operation, final float currentValue) {
        final ArrayList<FormField> formFields = new ArrayList<>();
        final ArrayList<String> fieldIDs      = operation.getFields();
        final Float constantValue             = operation.getConstant();

        if (fieldIDs.size() > 0) {
            for (String fieldID : fieldIDs) {
                formFields.addAll(fieldResolver.getFieldsById(fieldID));
            }
        }

        return calculator.calculate(operation.getOperator(), formFields, constantValue, currentValue);
    }

    private void setupView() {
        // The result text view is looked up later by its fixed id 1
        final TextView textView = new TextView(binding.getRoot().getContext());

        // Id 1 is how focus, getAnswer and setAnswer find this view again, so no other child of
        // the container may use it.
        textView.setId(1);
        textView.setSingleLine(true);

        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // Side margins of 8 dp, converted to pixels for the device density.
        textLayoutParams.setMargins(
            DeviceInfo.dpToPx(8),
            0,
            DeviceInfo.dpToPx(8),
            0
        );

        textView.setLayoutParams(textLayoutParams);

        binding.container.addView(textView);

        binding.getRoot().setBackground(ResourcesCompat.getDrawable(
            binding.getRoot().getResources(),
            R.drawable.round_corners_legal,
            null
        ));

        // Keeps the row 44 dp tall even before any value is shown.
        binding.container.setMinimumHeight(DeviceInfo.dpToPx(44));
        binding.getRoot().setTag(this);
    }

    /**
     * Stores the field and sets the container's visibility; the value itself waits for focus or
     * reset.
     */
    @Override
    public void bind(GenericField field) {
        this.field = field;
        updateVisibility();
    }

    private void updateVisibility() {
        // Unconditional fields, with conditional 0, are always visible; others follow the
        // resolver.
        if (this.field.getConditional() == 0) {
            listener.setFieldVisible(true);
        } else {
            listener.setFieldVisible(fieldResolver.isFieldVisible(field));
        }
    }

    @Override
    public GenericField getField() {
        return field;
    }

    @Override
    public FieldContainer getContainer() {
        return listener;
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    @Override
    public boolean isValid() {
        // Empty text means no result has been shown yet, which counts as invalid.
        return !TextUtils.isEmpty(getAnswer().getValue());
    }

    @Override
    public void setError(String error) {
        // Ignore
    }

    @Override
    public boolean isFilled() {
        return !TextUtils.isEmpty(getAnswer().getValue());
    }

    @Override
    public ArrayList<GenericFieldAnswer> getChildAnswers() {
        return null;
    }

    @Override
    public GenericFieldAnswer getAnswer() {
        final TextView textView        = binding.container.findViewById(1);
        final GenericFieldAnswer answer = new GenericFieldAnswer();

        answer.setFieldId(field.getId());
        answer.setValue(textView.getText().toString());
        answer.setAlias(alias);

        return answer;
    }

    @Override
    public void release() {
        // Ignore
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        // Shows a stored value directly; it stays until the next focus or reset recomputes it.
        final TextView textView = binding.container.findViewById(1);

        textView.setText(answer.getValue());
    }

    @Override
    public String getError() {
        return null;
    }

    @Override
    public void setBadge(GenericFormBadge badge) {
        // Ignore
    }

    @Override
    public void reset() {
        // Resetting recomputes instead of clearing, so the field shows the current result again.
        focus();
    }

    @Override
    public void setVisible(boolean enabled) {
        // Ignore
    }

    @Override
    public void regenerateAlias() {
        // Each call gives a new random UUID, so answers built afterwards carry a different alias.
        alias = UUID.randomUUID().toString();
    }

    @Override
    public String getAlias() {
        return alias;
    }
}
