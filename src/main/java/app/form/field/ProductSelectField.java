/*
 * Turns a form field into a product picker built on NumericFieldView. Focusing it opens a product
 * list screen, passing the bound field, the section's answers and the view colour through
 * MemoryStore, which focus() clears first. A result with code 151 brings back a list of answers
 * that replaces this field's earlier answers through the callback. Each accepted answer is kept in
 * answers, linked to the bound field and shown as one ellipsized line of joined names in the view
 * with id 1. isValid() requires at least one product and, for products with a range, checks the
 * number in the view with id 2 against that product's min and max.
 */
package app.form.field;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import api.parser.StringUtils;

import app.activities.BaseActivity;
import app.form.FieldCallback;
import app.form.FieldContainer;
import app.memory.MemoryStore;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.ui.forms.GenericListProductsActivity;

import strings.StringDecoder;

import java.util.ArrayList;

public class ProductSelectField extends NumericFieldView {

    /**
     * Picked products in the order setAnswer() received them; only reset() clears the list.
     */
    private final ArrayList<GenericFieldAnswer> answers;

    private final FieldCallback callback;
    private final FieldContainer section;

    /**
     * The bound field, used by focus(), reset() and setAnswer(); it is null until bind() has run.
     */
    private GenericField selectedField2;

    public ProductSelectField(final Context context, final FieldCallback callback, final FieldContainer section) {
        super(context, callback, section);
        this.callback = callback;
        this.section = section;
        answers = new ArrayList<>();
    }

    private StringBuilder joinFieldNames() {
        final StringBuilder sb = new StringBuilder();

        for (final GenericFieldAnswer answer : answers) {
            final GenericField field = answer.getOriginalField();

            // The separator goes before every name except the first, so names A, B and C become A,
            // separator, B, separator, C.
            if (!TextUtils.isEmpty(sb)) sb.append(StringDecoder.decode(-176077938298301L));
            sb.append(field.getName());
        }

        return sb;
    }

    private void onProductsResult(final ActivityResult result) {
        // Only result code 151 is handled; any other code, or a null or empty list, leaves the
        // current answers unchanged.
        if (result.getResultCode() == 151) {
            // This local list shadows the member answers; it is passed to the callback and not
            // added here directly.
            final ArrayList<GenericFieldAnswer> answers = (ArrayList<GenericFieldAnswer>) MemoryStore.getValue(StringDecoder.decode(-176000628886973L));
            if (answers != null && answers.size() > 0) {
                // Earlier answers for this field id are cleared before the new ones are added, so
                // a second pick replaces the first.
                callback.clearFieldAnswers(getField().getId());
                callback.addAnswers(answers, this);
                callback.onAnswersAdded(getField(), answers);
                callback.onFieldAction(getField());
            }
        }
    }

    @Override
    public void bind(GenericField field) {
        super.bind(field);
        this.selectedField2 = field;
    }

    @Override
    public void focus() {
        final Intent i = new Intent(binding.getRoot().getContext(), GenericListProductsActivity.class);
        // Clearing first keeps values from earlier screens out of what the product list reads.
        MemoryStore.clearAll();
        MemoryStore.putValue(StringDecoder.decode(-241245477080509L), selectedField2);
        MemoryStore.putValue(StringDecoder.decode(-241352851262909L), section.getFieldAnswersInSection());
        MemoryStore.putValue(StringDecoder.decode(-241219707276733L), callback.getViewColor());
        ((BaseActivity) binding.getRoot().getContext()).launchActivityForResult(i, this::onProductsResult);
    }

    @Override
    public boolean isValid() {
        // Starts false, so an empty selection is never valid; once a ranged check fails, nothing
        // in the loop sets it back to true.
        boolean valid = false;
        if (!answers.isEmpty()) {
            valid = true;
            for (final GenericFieldAnswer answer : answers) {
                final GenericField field = answer.getOriginalField();
                if (hasRange(field)) {
                    // The same view is read for every ranged answer, so one entered number is
                    // compared with each product's own limits.
                    final EditText editText = binding.inputContainer.findViewById(2);
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        errorMessage = StringUtils.translate(StringDecoder.decode(-176090823200189L)) + StringDecoder.decode(-176176722546109L) + field.getMin() + StringDecoder.decode(-176185312480701L) + field.getName();
                        valid = false;
                    } else if (Integer.parseInt(editText.getText().toString()) < field.getMin()) {
                        errorMessage = StringUtils.translate(StringDecoder.decode(-176193902415293L)) + StringDecoder.decode(-176279801761213L) + field.getMin() + StringDecoder.decode(-176288391695805L) + field.getName();
                        Toast.makeText(binding.getRoot().getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                        valid = false;
                    } else if (Integer.parseInt(editText.getText().toString()) > field.getMax()) {
                        errorMessage = StringUtils.translate(StringDecoder.decode(-176296981630397L)) + StringDecoder.decode(-176382880976317L) + field.getMax() + StringDecoder.decode(-176391470910909L) + field.getName();
                        Toast.makeText(binding.getRoot().getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                        valid = false;
                    }
                }
            }
        }
        return valid;
    }

    @Override
    public void reset() {
        super.reset();
        answers.clear();
        // bind() must have run, since every option of the bound field is deselected here.
        for (final GenericField item : selectedField2.getOptions()) {
            item.setSelected(false);
        }
    }

    @Override
    public void setAnswer(final GenericFieldAnswer answer) {
        final GenericField field = answer.getOriginalField();
        // Answers without an original field are ignored and do not change the list or the text.
        if (field != null) {
            answers.add(answer);

            final TextView textView = binding.inputContainer.findViewById(1);
            textView.setText(joinFieldNames());
            textView.setTextColor(binding.getRoot().getResources().getColor(R.color.text_normal));
            textView.setGravity(Gravity.START);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // After display, the answer is re-pointed: its field id becomes the bound field's id,
            // its option id becomes the product's own field id, and it takes this field's alias.
            answer.setFieldId(selectedField2.getId());
            answer.setOptionId(field.getId());
            answer.setOriginalField(field);
            answer.setAlias(alias);

            callback.resetAutoFields();
        }
    }

    @Override
    public ArrayList<GenericFieldAnswer> getChildAnswers() {
        return answers;
    }

    @Override
    public boolean isFilled() {
        // Filled means at least one product is picked; the text in the view plays no part.
        return !answers.isEmpty();
    }
}
