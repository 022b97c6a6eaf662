/*
 * A single-line text input with an optional barcode-scan button, plus a badge view below it that
 * shows errors and badges. Views are created once and found again by tag through findViewWithTag
 * rather than by id. bind() configures the hint, editability, lookup button and barcode button
 * from the GenericField. getAnswer, isFilled and isValid all read the live EditText text when
 * called. Both leaving the input and receiving a scan result notify listener.onFieldAction.
 * Scanning requires the view's context to be a BaseActivity.
 */
package app.form.field;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormBadge;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.DeviceInfo;
import api.parser.StringUtils;

import app.activities.BaseActivity;
import app.form.FieldCallback;
import app.form.FieldContainer;
import app.form.FormField;

import databinding.FieldLayoutBinding;
import strings.StringDecoder;
import com.google.zxing.integration.android.IntentIntegrator;

import java.util.ArrayList;
import java.util.UUID;

public class TextFormField implements FormField {

    protected static final String PROTECTED_VALUE = StringDecoder.decode(-173049986354621L);
    private static final String PRIVATE_VALUE = StringDecoder.decode(-173088641060285L);
    private static final String EXTRA_VALUE = StringDecoder.decode(-173140180667837L);

    private String alias;
    /**
     * Holds the message returned by getError. Only a failing isValid writes a new value into it.
     */
    private String error;
    private final FieldCallback listener;
    private final FieldContainer host;
    private GenericField field;

    protected final FieldLayoutBinding binding;

    public TextFormField(Context context, FieldCallback listener, FieldContainer host) {
        this.error = StringDecoder.decode(-171782971002301L);
        this.alias = StringDecoder.decode(-171787265969597L);
        this.listener = listener;
        this.host = host;
        this.binding = FieldLayoutBinding.inflate((LayoutInflater) context.getSystemService(LayoutInflater.class), null, false);
        this.binding.getRoot().setTag(this);
        buildLayout();
    }


    private void buildLayout() {

        // The tag is the key that getAnswer, setAnswer, focus, reset and bind use to find this
        // input.
        final EditText editTextField = new EditText(binding.getRoot().getContext());
        editTextField.setTag(StringDecoder.decode(-171860280413629L));
        editTextField.setSingleLine(true);
        editTextField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Losing focus is what notifies the callback that editing is done.
        editTextField.setOnFocusChangeListener(this::onFocusChanged);
        // Zero width with weight 1 lets the input take whatever width is left after the 35dp
        // barcode button.
        editTextField.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1));

        final ImageView buttonBarcode = new ImageView(binding.getRoot().getContext());
        buttonBarcode.setTag(StringDecoder.decode(-171898935119293L));
        buttonBarcode.setImageDrawable(ResourcesCompat.getDrawable(binding.getRoot().getContext().getResources(), R.drawable.form_icon_barcode, null));
        buttonBarcode.setLayoutParams(new LinearLayout.LayoutParams(
                DeviceInfo.dpToPx(35),
                DeviceInfo.dpToPx(35)));

        // The badge row is added before the content views. It only needs contentLayout from the
        // binding to anchor its top.
        constrainLayout();

        this.binding.contentLayout.addView(editTextField);
        this.binding.contentLayout.addView(buttonBarcode);
        this.binding.contentLayout.setGravity(Gravity.CENTER);
    }

    private void onBarcodeResult(ActivityResult result) {
        Intent data = result.getData();
        // A null intent, as a cancelled scan returns, or one without the extra is ignored.
        if (data != null && data.hasExtra(StringDecoder.decode(-172242532502973L))) {
            String code_scan = data.getStringExtra(StringDecoder.decode(-172294072110525L));
            ((EditText) binding.contentLayout.findViewWithTag(StringDecoder.decode(-172345611718077L))).setText(code_scan);
            // Notifies the callback just as a blur would, because a scanned value does not pass
            // through the focus listener.
            listener.onFieldAction(getField());
        }
    }

    private void launchBarcodeScanner() {
        // The cast fails with ClassCastException unless the field was inflated from a BaseActivity
        // context.
        IntentIntegrator builder = new IntentIntegrator((BaseActivity) binding.getRoot().getContext());
        builder.setDesiredBarcodeFormats(StringDecoder.decode(-172199582830013L));
        builder.setOrientationLocked(true);
        builder.setPrompt(StringDecoder.decode(-172203877797309L));
        Intent intent = builder.createScanIntent();
        ((BaseActivity) binding.getRoot().getContext()).activityResultLauncher.launchWithCallback(intent, this::onBarcodeResult);
    }

    private void constrainLayout() {
        final FormBadgeView badge = new FormBadgeView(binding.getRoot().getContext());
        // setError, setBadge and isValid find the badge by this tag.
        badge.setTag(StringDecoder.decode(-171950474726845L));

        binding.getRoot().addView(badge);

        final ConstraintSet set = new ConstraintSet();
        // Cloning keeps the root's existing constraints, so only the badge's own connections are
        // added when the set is applied.
        set.clone(binding.getRoot());

        set.connect(badge.getId(), ConstraintSet.TOP, binding.contentLayout.getId(), ConstraintSet.BOTTOM);
        set.connect(badge.getId(), ConstraintSet.START, binding.getRoot().getId(), ConstraintSet.START);
        set.connect(badge.getId(), ConstraintSet.END, binding.getRoot().getId(), ConstraintSet.END);

        set.applyTo(binding.getRoot());
    }

    private void applyConditional(){
        if (field.getConditional() == 0){
            host.setFieldVisible(true);
        } else {
            host.setFieldVisible(listener.isFieldVisible(field));
        }
    }

    private String getDisplayName() {
        String displayName = field.getName();
        // An empty or null name falls back to a translated default, so error messages always
        // contain a label.
        if (TextUtils.isEmpty(displayName))
            displayName = StringUtils.translate(StringDecoder.decode(-172809468186045L));

        return displayName;
    }


    @Override
    public GenericFieldAnswer getAnswer() {
        final EditText editText = binding.contentLayout.findViewWithTag(StringDecoder.decode(-172478755704253L));
        GenericFieldAnswer answer = new GenericFieldAnswer();
        // Requires bind to have run, because the field id comes from the stored field.
        answer.setFieldId(field.getId());
        answer.setValue(editText.getText().toString());
        answer.setAlias(alias);

        return answer;
    }

    @Override
    public void setAnswer(GenericFieldAnswer fieldAnswers) {
        final EditText editText = binding.contentLayout.findViewWithTag(StringDecoder.decode(-172517410409917L));
        // Writing the text here does not notify the callback.
        editText.setText(fieldAnswers.getValue());
    }

    @Override
    public void regenerateAlias() {
        alias = UUID.randomUUID().toString();
    }

    @Override
    public void setError(String error) {
        ((FormBadgeView) binding.getRoot().findViewWithTag(StringDecoder.decode(-172556065115581L))).setError(error);
    }

    @Override
    public void release() {
    }

    @Override
    public void setBadge(GenericFormBadge badge) {
        ((FormBadgeView) binding.getRoot().findViewWithTag(StringDecoder.decode(-172599014788541L))).setBadge(badge);
    }

    @Override
    public void bind(GenericField field) {
        this.field = field;

        applyConditional();

        final EditText editText = binding.contentLayout.findViewWithTag(StringDecoder.decode(-171993424399805L));

        // Styles the input with the callback's view colour on every bind.
        AppUtils.styleEditText(editText, listener.getViewColor());

        String placeholder = field.getPlaceholder();

        // Without a configured placeholder, the hint is built as prefix plus translated text plus
        // suffix. A getMin() above 0 picks one variant, and 0 or a negative value picks the other.
        if (TextUtils.isEmpty(placeholder)){
            if (field.getMin() > 0){
                placeholder = StringDecoder.decode(-172032079105469L) + StringUtils.translate(StringDecoder.decode(-172040669040061L)) + StringDecoder.decode(-172083618713021L);
            } else {
                placeholder = StringDecoder.decode(-172092208647613L) + StringUtils.translate(StringDecoder.decode(-172100798582205L)) + StringDecoder.decode(-172139453287869L);
            }
        }

        editText.setHint(placeholder);
        // The action button hands the field to listener.onFieldAdded through openLookup.
        binding.actionButton.setOnClickListener(this::openLookup);

        editText.setEnabled(field.isEditable());

        final ImageView imageView = binding.contentLayout.findViewWithTag(StringDecoder.decode(-172148043222461L));

        // Any non-zero barcode type shows the scan button tinted with the primary colour. Type 0
        // hides it.
        if (field.getBarcodeType() != 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setColorFilter(AppUtils.primaryColor);
            imageView.setOnClickListener(this::onBarcodeClick);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void focus() {
        final EditText editText = binding.contentLayout.findViewWithTag(StringDecoder.decode(-172384266423741L));
        // Focus is requested before the keyboard is shown, so the soft input attaches to this
        // input.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) binding.getRoot().getContext().getSystemService(InputMethodManager.class);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public GenericField getField() {
        return field;
    }

    @Override
    public boolean isFilled() {
        // Filled means the current text is non-empty.
        return !TextUtils.isEmpty(getAnswer().getValue());
    }

    @Override
    public boolean isValid() {
        if (!TextUtils.isEmpty(field.getValidation())){

            FormBadgeView badge = (FormBadgeView) binding.getRoot().findViewWithTag(StringDecoder.decode(-172736453742013L));
            // Pattern.matches requires the whole text to match, and empty text fails before the
            // regex is tried. For example, with pattern [0-9]+, the text 12 passes while 12a
            // fails.
            if (!TextUtils.isEmpty(getAnswer().getValue()) && java.util.regex.Pattern.matches(field.getValidation(), getAnswer().getValue())){
                // On success, a fixed message is written to the badge. The stored error field is
                // left as it was.
                badge.setError(StringDecoder.decode(-172779403414973L));
                return true;
            } else {
                badge.setError(field.getValidationMsg());
                // On failure, the badge shows the field's validation message. getError returns the
                // display name combined with that message.
                this.error = StringDecoder.decode(-172783698382269L) + getDisplayName() + StringDecoder.decode(-172796583284157L) + field.getValidationMsg();
                return false;
            }
        }
        // Without a validation pattern, any non-empty text counts as valid.
        return !TextUtils.isEmpty(getAnswer().getValue());
    }

    @Override
    public String getError() {
        return this.error;
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    @Override
    public void reset() {
        final EditText editText = binding.contentLayout.findViewWithTag(StringDecoder.decode(-172929727270333L));
        // Puts a fixed value into the input without notifying the callback.
        editText.setText(StringDecoder.decode(-172968381975997L));
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            final EditText editText = binding.contentLayout.findViewWithTag(StringDecoder.decode(-172641964461501L));
            // The hint is rebuilt here without the getMin check that bind applies.
            if (TextUtils.isEmpty(field.getPlaceholder())) {
                editText.setHint(StringDecoder.decode(-172680619167165L) + StringUtils.translate(StringDecoder.decode(-172689209101757L)) + StringDecoder.decode(-172727863807421L));
            } else {
                editText.setHint(field.getPlaceholder());
            }
            binding.actionButton.setVisibility(View.VISIBLE);
        } else {
            binding.actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public ArrayList<GenericFieldAnswer> getChildAnswers() {
        return null;
    }

    @Override
    public String getAlias() {
        return this.alias;
    }

    @Override
    public FieldContainer getContainer() {
        return host;
    }

    private void openLookup(View v) {
        listener.onFieldAdded(host, this);
    }

    private void onBarcodeClick(View v) {
        launchBarcodeScanner();
    }

    /**
     * Only a loss of focus reaches the callback, so every blur reports the field even when the
     * text did not change.
     */
    private void onFocusChanged(View view, boolean hasFocus) {
        //Notificamos el campo al terminar la edicion
        if (!hasFocus)
            listener.onFieldAction(getField());
    }


}
