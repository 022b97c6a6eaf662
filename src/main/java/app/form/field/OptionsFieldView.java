/*
 * Form field that shows one checkbox per option of its field and keeps only the chosen box
 * checked. bind builds the boxes and tags each one with its option id. A click goes through
 * onBoxClicked to onOptionSelected, which updates selectedValue, checks the matching box and
 * notifies the listener. getAnswer builds a new answer from selectedValue on each call, and both
 * isFilled and isValid depend on it.
 */
package app.form.field;

import static strings.StringDecoder.decode;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormBadge;
import com.valtevel.woworker.utils.AppUtils;

import java.util.ArrayList;
import java.util.UUID;

import api.parser.DeviceInfo;
import api.parser.Logger;

import app.form.FieldCallback;
import app.form.FieldContainer;
import app.form.FormField;

public class OptionsFieldView implements FormField {

    /**
     * Tag used when logging a failed setAnswer.
     */
    private static final String logTag = decode(-173835965369789L);

    private GenericField field;
    private final FieldCallback listener;
    private final FieldContainer host;
    private final LinearLayout container;

    /**
     * Id of the chosen option, compared against each box's tag.
     */
    private String selectedValue = decode(-173651281776061L);
    private String alias = decode(-173655576743357L);

    public OptionsFieldView(@NonNull final Context context, @NonNull final FieldCallback listener, @NonNull final FieldContainer host) {
        this.listener = listener;
        this.host = host;
        // The tag lets code that holds only the view get back to this field.
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setTag(this);
    }

    private void updateConditional() {
        if (field.getConditional() == 0) {
            host.setFieldVisible(true);
        } else {
            host.setFieldVisible(listener.isFieldVisible(field));
        }
    }

    @Override
    public ArrayList<GenericFieldAnswer> getChildAnswers() {
        return null;
    }

    // Clicking the checked option again clears the selection
    private void onOptionSelected(@NonNull CheckBox checkBox) {
        // The checkbox has already toggled itself when the click arrives, so a second click on the
        // chosen box leaves it unchecked without calling checkOption.
        if (selectedValue.equals(checkBox.getTag())) {
            selectedValue = decode(-173659871710653L);
        } else {
            selectedValue = (String) checkBox.getTag();
            checkOption((String) checkBox.getTag());
        }

        // The listener is notified after every click, whether it selects or clears.
        listener.onFieldAction(field);
    }

    private void populateOptions(final @NonNull ArrayList<GenericField> options) {
        // Old boxes are removed first, so binding again replaces the list instead of adding to it.
        container.removeAllViews();
        // Box ids count up from 200 in option order; three options get 200, 201 and 202.
        int rbId = 200;

        for (GenericField option: options) {
            CheckBox cb = new CheckBox(this.container.getContext());
            cb.setText(option.getName());
            cb.setId(rbId);
            // The option id stored as the tag links each box to its option for checkOption and
            // onOptionSelected.
            cb.setTag(option.getId());
            cb.setMinHeight(DeviceInfo.dpToPx(40));
            cb.setTextColor(this.container.getResources().getColor(R.color.text_normal));
            cb.setTextSize(Dimension.SP, 15);

            LinearLayout.LayoutParams rbLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cb.setLayoutParams(rbLp);
            ((LinearLayout.LayoutParams) cb.getLayoutParams()).setMargins(0, DeviceInfo.dpToPx(4), 0, DeviceInfo.dpToPx(4));

            AppUtils.tintCheckBox(cb);
            container.addView(cb);

            cb.setOnClickListener(v -> onBoxClicked(cb, v));

            rbId++;
        }
    }

    private void checkOption(final @NonNull String optionId) {
        // Every child is cast to CheckBox, so the container must hold only the boxes made in
        // populateOptions.
        for (int i = 0; i < this.container.getChildCount(); ++i) {
            View child = this.container.getChildAt(i);
            CheckBox checkBox = (CheckBox) child;
            // Boxes whose tag equals the id are checked, and every other box is unchecked.
            checkBox.setChecked(optionId.equals(child.getTag()));
        }
    }

    @Override
    public GenericFieldAnswer getAnswer() {
        GenericFieldAnswer answer = new GenericFieldAnswer();
        answer.setFieldId(this.field.getId());

        String value = this.selectedValue;
        // With a single option and nothing chosen, a decoded fallback value replaces the empty
        // selection.
        if (this.field.getOptions().size() == 1 && value.isEmpty()) {
            value = decode(-173664166677949L);
        }

        answer.setOptionId(value);
        answer.setAlias(this.alias);

        return answer;
    }

    @Override
    public void bind(GenericField field) {
        this.field = field;
        updateConditional();
        populateOptions(field.getOptions());
    }

    @Override
    public void reset() {
        // Unchecks each box directly, without notifying the listener.
        this.selectedValue = decode(-173831670402493L);
        for (int i = 0; i < this.container.getChildCount(); ++i) {
            ((CheckBox) this.container.getChildAt(i)).setChecked(false);
        }
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        try {
            // checkOption runs first, so a null option id throws there, selectedValue keeps its
            // old value, and the exception is only logged.
            checkOption(answer.getOptionId());
            selectedValue = answer.getOptionId();
        } catch (Exception exception) {
            Logger.logError(logTag, decode(-173672756612541L), exception);
        }
    }

    @Override
    public void focus() {

    }

    @Override
    public boolean isFilled() {
        // Uses getAnswer, so when nothing is chosen the single-option fallback is the value
        // tested.
        return !TextUtils.isEmpty(getAnswer().getOptionId());
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(getAnswer().getOptionId());
    }

    @Override
    public void setError(String message) {

    }

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public void setBadge(GenericFormBadge badge) {

    }

    @Override
    public void regenerateAlias() {
        // A new random UUID, used as the alias in later answers.
        alias = UUID.randomUUID().toString();

    }

    private void onBoxClicked(final CheckBox checkBox, View view) {
        onOptionSelected(checkBox);
    }

    @Override
    public String getError() {
        // This field keeps no error message.
        return null;
    }

    @Override
    public View getView() {
        return this.container;
    }

    @Override
    public FieldContainer getContainer() {
        return this.host;
    }

    @Override
    public GenericField getField() {
        return this.field;
    }

    @Nullable
    @Override
    public String getAlias() {
        return this.alias;
    }

    @Override
    public void release() {

    }

}
