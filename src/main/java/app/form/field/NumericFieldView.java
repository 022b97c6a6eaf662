/*
 * Form field where the user picks one item on a separate list screen and, when that item allows a
 * range, types a count for it. focus puts the field and a colour in MemoryStore and starts the
 * list screen. The result comes back to onFieldResult, which reads the chosen item from
 * MemoryStore and passes it through setAnswer. setAnswer shows the item's image, name and price,
 * shows the count box only when its min and max differ, and stores the answer. getAnswer and
 * isValid read the count from that box again. Child views are found later by the numeric ids given
 * in buildLayout.
 */
package app.form.field;

import static strings.StringDecoder.decode;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormBadge;
import com.valtevel.woworker.ui.forms.GenericListProductsActivity;
import com.valtevel.woworker.utils.AppUtils;

import databinding.FieldLayoutBinding;

import java.util.ArrayList;
import java.util.UUID;

import api.parser.DeviceInfo;
import com.bumptech.glide.Glide;
import api.parser.StringUtils;
import api.parser.UrlUtils;

import app.activities.BaseActivity;
import app.form.FieldCallback;
import app.form.FieldContainer;
import app.form.FormField;
import app.memory.MemoryStore;

public class NumericFieldView implements FormField {

    /**
     * Set by bind; updateConditional and setAnswer read it, so bind must run before either.
     */
    protected GenericField field;

    private GenericFieldAnswer answer;
    /**
     * The chosen item: null until setAnswer receives an answer with an original field, and cleared
     * by reset; isFilled and isValid test it.
     */
    private GenericField selectedField;

    /**
     * isValid overwrites it on each failure, and getError returns it.
     */
    protected String errorMessage = decode(-170241077743037L);
    /**
     * regenerateAlias replaces it with a random UUID, and getAnswer copies it into the answer.
     */
    public String alias = decode(-170245372710333L);

    protected final FieldLayoutBinding binding;
    private final FieldCallback listener;
    private final FieldContainer host;

    public NumericFieldView(final @NonNull Context context, final @NonNull FieldCallback listener, final @NonNull FieldContainer host) {
        this.listener = listener;
        this.host = host;
        // Inflated without a parent; the root is attached by whoever adds getView to a layout.
        this.binding = FieldLayoutBinding.inflate((LayoutInflater) context.getSystemService(LayoutInflater.class), null, false);
        // The tag lets code that holds only the root view get back to this field.
        this.binding.getRoot().setTag(this);
        buildLayout();
    }

    private void onFieldResult(final @NonNull ActivityResult result) {
        // Only result code 146 is handled; any other result leaves the field unchanged.
        if (result.getResultCode() == 146) {
            GenericField genericField = (GenericField) MemoryStore.getValue(decode(-170430056304061L));

            if (null != genericField) {
                // The chosen item is reported to the listener as a one-element trigger list.
                ArrayList<GenericField> genericFields = new ArrayList<>();
                genericFields.add(genericField);

                GenericFieldAnswer genericFieldAnswer = new GenericFieldAnswer();
                genericFieldAnswer.setOriginalField(genericField);

                // setAnswer fills in the field id, option id and count on this fresh answer.
                setAnswer(genericFieldAnswer);

                // Triggers are reported before the field action.
                listener.onTriggersChanged(getField(), genericFields);
                listener.onFieldAction(getField());
            }
        }
    }

    private void onAnswerClicked(final @NonNull View view) {
        // The answer button adds this field to its container, then asks the container to refresh
        // its fields.
        listener.onFieldAdded(host, this);
        host.refreshFields();
    }

    private CardView createImageCard() {
        CardView view = new CardView(binding.getRoot().getContext());
        // Card id 4 and image id 3 are local to this row; setAnswer finds them again through
        // binding.container.
        view.setId(4);
        LinearLayout.LayoutParams cards = new LinearLayout.LayoutParams(DeviceInfo.dpToPx(28), DeviceInfo.dpToPx(28));
        cards.setMargins(DeviceInfo.dpToPx(8), 0, 0, 0);
        view.setLayoutParams(cards);
        view.setElevation(0);
        view.setRadius(DeviceInfo.dpToPx(5));

        ImageView img = new ImageView(binding.getRoot().getContext());
        img.setId(3);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setImageDrawable(ResourcesCompat.getDrawable(
                this.binding.getRoot().getResources(),
                R.drawable.image_placeholder,
                null)
        );

        view.addView(img);

        return view;
    }

    private void buildLayout() {
        CardView imageCard = createImageCard();
        // The card stays hidden until an answer arrives whose item has an image.
        imageCard.setVisibility(View.GONE);

        TextView textView = new TextView(binding.getRoot().getContext());
        textView.setId(1);
        // Width 0 with weight 1 lets the label fill whatever space the card and count box leave.
        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1
        );
        txtParams.setMargins(DeviceInfo.dpToPx(8), 0, DeviceInfo.dpToPx(8), 0);
        textView.setLayoutParams(txtParams);

        EditText editText = new EditText(binding.getRoot().getContext());
        editText.setId(2);
        editText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // Number input type; the box stays hidden until the chosen item has a range.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setMinWidth(DeviceInfo.dpToPx(44));
        editText.setVisibility(View.GONE);
        LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(etLp);

        binding.container.addView(imageCard);
        binding.container.addView(textView);
        binding.container.addView(editText);
        binding.container.setGravity(Gravity.CENTER);

        binding.getRoot().setBackground(ResourcesCompat.getDrawable(
                binding.getRoot().getResources(),
                R.drawable.background_layout_white_border,
                null)
        );

        binding.container.setMinimumHeight(DeviceInfo.dpToPx(44));

        LinearLayout.LayoutParams rootLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLp.setMargins(0, 0, 0, DeviceInfo.dpToPx(4));
        binding.getRoot().setLayoutParams(rootLp);
    }

    @Override
    public ArrayList<GenericFieldAnswer> getChildAnswers() {
        return null;
    }

    @Override
    public GenericFieldAnswer getAnswer() {
        // The count is re-read from the box on every call, and empty counts as 0. Text beyond int
        // range, such as 3000000000, counts as Integer.MAX_VALUE.
        if (null != answer) {
            // With no range, the count of 0 set by setAnswer is kept as it is.
            if (null != selectedField && hasRange(selectedField)) {
                EditText editText = binding.container.findViewById(2);
                if (TextUtils.isEmpty(editText.getText())) {
                    answer.setCount(0);
                } else {
                    answer.setCount(parseCount(editText.getText().toString()));
                }
            }

            // The alias is set on every call, so a regenerated alias reaches the next answer
            // returned.
            answer.setAlias(alias);
        }
        return answer;
    }

    @Override
    public void bind(GenericField field) {
        this.field = field;
        // Visibility is settled first, from the conditional flag and, where needed, the listener.
        updateConditional();
        TextView textView = binding.container.findViewById(1);

        // Before a choice, the label is the translated prompt, then the decoded joiner, then the
        // field name in lower case; setAnswer replaces it.
        textView.setText(StringUtils.translate(decode(-170318387154365L)) + decode(-170348451925437L) + field.getName().toLowerCase());
        textView.setTextColor(listener.getViewColor());
        textView.setGravity(Gravity.CENTER);

        if (field.isEditable()) {
            // Only editable fields open the list on a click.
            binding.getRoot().setOnClickListener(this::onCardClicked);
        }

        EditText editText = binding.container.findViewById(2);

        if (null != editText) {
            AppUtils.styleEditText(editText, listener.getViewColor());
            // The hint shows the field's own minimum, while setAnswer fills the box with the
            // chosen item's minimum.
            editText.setHint(String.valueOf(field.getMin()));
            // Each edit asks the container to refresh its fields; each call to bind adds one more
            // watcher.
            editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    host.refreshFields();
                }
            });
        }

        // The button starts hidden; setAnswer shows it through setVisible when the field's minimum
        // is 0.
        binding.answerButton.setVisibility(View.GONE);
        binding.answerButton.setOnClickListener(this::onAnswerClicked);
    }

    @Override
    public void focus() {
        // The root view's context must be a BaseActivity, because the launch goes through its
        // result method and the result returns to onFieldResult.
        Intent intent = new Intent(binding.getRoot().getContext(), GenericListProductsActivity.class);
        // MemoryStore is cleared first, so the list screen finds only the two values stored here.
        MemoryStore.clearAll();
        MemoryStore.putValue(decode(-241245477080509L), this.field);
        MemoryStore.putValue(decode(-241219707276733L), this.listener.getViewColor());
        ((BaseActivity)binding.getRoot().getContext()).launchActivityForResult(intent, this::onFieldResult);
    }

    @Override
    public boolean isValid() {
        // No selection is invalid; a selection without a range is valid with no count check.
        if (null != selectedField) {
            if (!hasRange(selectedField)) return true;
            EditText editText = binding.container.findViewById(2);

            // Example with min 2 and max 5: an empty box fails here, "1" fails the minimum check,
            // "9" fails the maximum check, and "3" passes. Only the last two failures show a
            // toast.
            if (TextUtils.isEmpty(editText.getText().toString())) {
                this.errorMessage = StringUtils.translate(decode(-170550315388349L)) + decode(-170636214734269L) + selectedField.getMin() + decode(-170644804668861L) +selectedField.getName();
                return false;
            }

            if (parseCount(editText.getText().toString()) < selectedField.getMin()) {
                this.errorMessage = StringUtils.translate(decode(-170653394603453L)) + decode(-170739293949373L) + selectedField.getMin() + decode(-170747883883965L) + selectedField.getName();
                Toast.makeText(binding.getRoot().getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                return false;
            }

            // Text too long for an int parses as Integer.MAX_VALUE, so it fails here unless max is
            // Integer.MAX_VALUE.
            if (parseCount(editText.getText().toString()) > selectedField.getMax()) {
                this.errorMessage = StringUtils.translate(decode(-170756473818557L)) + decode(-170842373164477L) + selectedField.getMax() + decode(-170850963099069L) + selectedField.getName();
                Toast.makeText(binding.getRoot().getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void reset() {
        // Only state is cleared; the label, image and count box keep what setAnswer last showed.
        this.answer = null;
        this.selectedField = null;
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        // If the original field is null, nothing else happens: selectedField becomes null and the
        // stored answer stays as it was.
        selectedField = answer.getOriginalField();

        if (null != selectedField) {
            CardView imageCard = binding.container.findViewById(4);
            ImageView img = binding.container.findViewById(3);

            // The card and image are shown only for a non-empty image path; the path is turned
            // into a URL by UrlUtils.
            if (!TextUtils.isEmpty(selectedField.getImage()) && null != binding.getRoot().getContext()) {
                imageCard.setVisibility(View.VISIBLE);
                img.setVisibility(View.VISIBLE);
                Glide.with(binding.getRoot().getContext().getApplicationContext())
                        .load(UrlUtils.buildUrl(selectedField.getImage(),decode(-170477300944317L)))
                        .into(img);
            } else {
                imageCard.setVisibility(View.GONE);
            }

            String text = selectedField.getName();

            // When a price is present, it is added after the name with a translated label.
            if (!TextUtils.isEmpty(selectedField.getPrice())) {
                text += decode(-170503070748093L) + StringUtils.translate(decode(-170511660682685L)) + decode(-170537430486461L) + selectedField.getPrice();
            }

            TextView textView = binding.container.findViewById(1);
            textView.setText(text);
            textView.setTextColor(this.binding.getRoot().getResources().getColor(R.color.text_normal));
            // Once a choice is made, the label is start-aligned and uses the normal text colour in
            // place of the centred prompt.
            textView.setGravity(Gravity.START);

            EditText editText = binding.container.findViewById(2);

            if (hasRange(selectedField)) {
                editText.setVisibility(View.VISIBLE);
                // The box starts at the item's minimum, so a fresh choice is already within range.
                editText.setText(String.valueOf(selectedField.getMin()));
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Leaving the box only shows a toast; the text stays as typed, and isValid
                        // rejects it later.
                        if (!hasFocus && null != selectedField) {
                            // An empty box counts as 0, so with a minimum above 0 it triggers the
                            // minimum warning.
                            int count = 0;
                            if (!TextUtils.isEmpty(editText.getText().toString())) {
                                count = parseCount(editText.getText().toString());
                            }

                            if (count < selectedField.getMin()) {
                                Toast.makeText(
                                        binding.getRoot().getContext(),
                                        StringUtils.translate(decode(-176400060845501L)) + decode(-176485960191421L) + selectedField.getMin() + decode(-176494550126013L) + selectedField.getName(),
                                        Toast.LENGTH_SHORT).show();
                            } else if (count > selectedField.getMax()) {
                                Toast.makeText(
                                        binding.getRoot().getContext(),
                                        StringUtils.translate(decode(-176503140060605L)) + decode(-176589039406525L) + selectedField.getMax() + decode(-176597629341117L) + selectedField.getName(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

                // The right margin is added only if the answer button is already visible at this
                // point.
                if (binding.answerButton.getVisibility() == View.VISIBLE) {
                    addTextMargin(editText);
                }

            } else {
                editText.setVisibility(View.GONE);
            }

            // Reads field, so bind must have run before setAnswer.
            answer.setFieldId(field.getId());
            answer.setOptionId(selectedField.getId());
            answer.setOriginalField(selectedField);

            if (hasRange(selectedField)) {
                // The box was just set to the minimum, so this parse reads that same value back.
                answer.setCount(Integer.parseInt(editText.getText().toString()));
            } else {
                answer.setCount(0);
            }

            this.answer = answer;

            // The container refresh and the auto-field reset come after the answer is stored, so
            // both see the new choice.
            host.refreshFields();
            listener.resetAutoFields();

            // The answer button is shown only when the field's own minimum is 0.
            if (field.getMin() == 0) {
                setVisible(true);
            }
        }

    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            binding.answerButton.setVisibility(View.VISIBLE);
        } else {
            binding.answerButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
    }

    protected void updateConditional() {
        // A conditional value of 0 always shows the field; any other value lets the listener
        // decide.
        if (field.getConditional() == 0) {
            host.setFieldVisible(true);
        } else {
            host.setFieldVisible(listener.isFieldVisible(field));
        }
    }

    @Override
    public boolean isFilled() {
        // Counts as filled as soon as an item is chosen, whether or not its count is valid.
        return selectedField != null;
    }

    @Override
    public void setError(String message) {

    }

    @Override
    public void setBadge(GenericFormBadge badge) {

    }

    // Leaves room for the answer button next to the count field
    private void addTextMargin(final @NonNull EditText editText) {
        // Changes the existing params in place, leaving 35dp on the right; the change shows on the
        // next layout pass.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editText.getLayoutParams();
        params.setMargins(0, 0, DeviceInfo.dpToPx(35), 0);
    }

    // Counts beyond int range are read as Integer.MAX_VALUE
    private int parseCount(final @NonNull String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    private void onCardClicked(final @NonNull View view) {
        focus();
    }

    @Override
    public void regenerateAlias() {
        // A new random alias on each call; getAnswer copies it into the answer.
        this.alias = UUID.randomUUID().toString();
    }

    // A count can only be chosen when the field allows more than one value
    protected boolean hasRange(final @NonNull GenericField field) {
        // Example: min 1 and max 1 gives no range and no count box; min 1 and max 5 shows the box.
        return field.getMin() != field.getMax();
    }

    @Override
    public String getError() {
        return errorMessage;
    }

    @Override
    public View getView() {
        return this.binding.getRoot();
    }

    @Override
    public FieldContainer getContainer() {
        return host;
    }

    @Override
    public GenericField getField() {
        return field;
    }

    @Override
    public String getAlias() {
        return alias;
    }

}
