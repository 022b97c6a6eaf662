/*
 * Lets the user pick products on a separate list screen, then shows the chosen names and reports
 * their ids as a single answer. focus clears the shared MemoryStore and stores the field, the
 * first option cloned with the container's answers, and the view colour under their keys. It then
 * launches GenericListProductsActivity with onFieldResult as the result handler. Result code 151
 * with a non-empty list read back from MemoryStore rebuilds the row to show the selection; any
 * other outcome calls onFieldAdded. When the field does not allow duplicates, showing a selection
 * also checks the container's answers for repeated values. The binding and field come from
 * NumericFieldView.
 */
package app.form.field;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.ui.forms.GenericListProductsActivity;
import com.valtevel.woworker.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import strings.StringDecoder;

import api.parser.DeviceInfo;
import api.parser.StringUtils;

import app.activities.BaseActivity;
import app.form.FieldCallback;
import app.form.FieldContainer;
import app.memory.MemoryStore;

public class ProductListField extends NumericFieldView {
    /**
     * Products chosen on the list screen. After a 151 result this is replaced by whatever
     * MemoryStore holds, and it is read by isFilled, getChildAnswers and showSelection.
     */
    private ArrayList<GenericField> selectedProducts = new ArrayList<>();

    private final FieldCallback callbacks;
    public final FieldContainer section;

    public ProductListField(Context context, FieldCallback callbacks, FieldContainer section) {
        super(context, callbacks, section);
        this.callbacks = callbacks;
        this.section = section;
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
    public boolean isFilled() {
        // True as soon as any product is selected; isValid returns true regardless.
        return !selectedProducts.isEmpty();
    }

    private void onFieldResult(ActivityResult result) {
        // Only result code 151 counts as a selection; any other code, such as RESULT_CANCELED,
        // goes straight to onFieldAdded.
        if (result.getResultCode() == 151) {
            //noinspection unchecked
            selectedProducts = (ArrayList<GenericField>) MemoryStore.getValue(StringDecoder.decode(-174531750071741L));
            // A null or empty list is handled the same way as a non-151 result.
            if (selectedProducts != null && selectedProducts.size() > 0) {
                showSelection();
            } else {
                callbacks.onFieldAdded(section, this);
            }
        } else {
            callbacks.onFieldAdded(section, this);
        }
    }

    private ArrayList<GenericField> buildProductOptions() {
        ArrayList<GenericField> options = new ArrayList<>();
        // The single list returned here is handed to every cloned option.
        ArrayList<GenericFieldAnswer> answers = section.getFieldAnswersInSection();

        // One clone per configured option, in the same order as field.getOptions().
        for (GenericField option : field.getOptions()) {
            GenericField newField = cloneWithAnswers(option, answers);
            options.add(newField);
        }

        return options;
    }

    /**
     * Returns true at the first answer whose value was already seen; the map's Integer values are
     * never read, so it works as a set. For values A, B, A it returns true on the third answer; an
     * empty list gives false.
     */
    private boolean hasDuplicates(ArrayList<GenericFieldAnswer> answers) {
        Map<String, Integer> duplicatesMap = new HashMap<>();

        for (GenericFieldAnswer answer : answers) {
            if (duplicatesMap.containsKey(answer.getValue())) return true;
            duplicatesMap.put(answer.getValue(), 1);
        }

        return false;
    }

    private GenericField cloneWithAnswers(GenericField option, ArrayList<GenericFieldAnswer> answers) {
        GenericField newField = option.cloneField();
        // The answers go onto the clone's form service, which focus then passes to the list
        // screen.
        newField.getFormGenericService().setAnswers(answers);
        return newField;
    }

    @Override
    public ArrayList<GenericFieldAnswer> getChildAnswers() {
        ArrayList<GenericFieldAnswer> answers = new ArrayList<>();
        StringBuilder result = new StringBuilder();

        for (GenericField product : selectedProducts) {
            // Each product id is followed by the same separator, including the last one.
            result.append(product.getId()).append(StringDecoder.decode(-174609059483069L));
        }

        // With no selected products the builder stays empty and no answer is added, so the result
        // is an empty list rather than null.
        if (!result.toString().isEmpty()) {
            GenericFieldAnswer answer = new GenericFieldAnswer(
                    field.getId(),
                    result.toString(),
                    StringDecoder.decode(-174617649417661L),
                    StringDecoder.decode(-174621944384957L));
            answers.add(answer);
        }

        return answers;
    }

    private ImageView buildImageView() {
        ImageView imageView = new ImageView(binding.getRoot().getContext());
        // Id 3 is how showSelection finds this image view again inside the container.
        imageView.setId(3);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageDrawable(ResourcesCompat.getDrawable(binding.getRoot().getResources(), R.drawable.image_placeholder, null));
        // A 36 by 36 dp box, converted to pixels for the current screen density.
        LinearLayout.LayoutParams paramsIV = new LinearLayout.LayoutParams(DeviceInfo.dpToPx(36), DeviceInfo.dpToPx(36));
        imageView.setLayoutParams(paramsIV);

        return imageView;
    }

    @Override
    public void focus() {
        Intent intent = new Intent(binding.getRoot().getContext(), GenericListProductsActivity.class);
        // Clears all of MemoryStore first, so values left by an earlier screen cannot reach the
        // list screen.
        MemoryStore.clearAll();
        MemoryStore.putValue(StringDecoder.decode(-241245477080509L), field);

        ArrayList<GenericField> productsWithAnswers = buildProductOptions();
        // Only the first cloned option is passed on; with no options, nothing is stored under that
        // key.
        if (!productsWithAnswers.isEmpty()) {
            MemoryStore.putValue(StringDecoder.decode(-241292721720765L), productsWithAnswers.get(0));
        }

        // Stores the view colour. The launch that follows casts the context to BaseActivity, so
        // the view must belong to one, and it sends the result to onFieldResult.
        MemoryStore.putValue(StringDecoder.decode(-241219707276733L), callbacks.getViewColor());
        ((BaseActivity) binding.getRoot().getContext()).launchActivityForResult(intent, this::onFieldResult);
    }

    @Override
    public void release() {
        // Runs the superclass release first, then notifies the callbacks through onFieldAdded.
        super.release();
        callbacks.onFieldAdded(section, this);
    }

    private String joinProductNames() {
        StringBuilder names = new StringBuilder();
        for (GenericField prod : selectedProducts) {
            names.append(prod.getName()).append(StringDecoder.decode(-174767973273021L));
        }
        // Reached only through showSelection, which runs only on a non-empty selection, so at
        // least one name and separator are present before the last two characters are cut.
        names.delete(names.length() - 2, names.length());
        return names.toString();
    }

    private void buildLayout2() {
        // Clears whatever the container held and rebuilds it as an image followed by a text row.
        binding.container.removeAllViews();

        ImageView imageView = buildImageView();
        // Starts hidden; showSelection shows it only when the first product has an image.
        imageView.setVisibility(View.GONE);

        // Width 0 with weight 1 makes the text take all the horizontal space left after the image.
        LinearLayout.LayoutParams paramsTv = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1);

        TextView tv = new TextView(binding.getRoot().getContext());
        // Id 1 lets showSelection look up the text view.
        tv.setId(1);
        paramsTv.setMargins(DeviceInfo.dpToPx(8), 0, 0, 0);
        tv.setLayoutParams(paramsTv);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        binding.container.addView(imageView);
        binding.container.addView(tv);
        binding.container.setGravity(Gravity.TOP);
        binding.getRoot().setBackground(ResourcesCompat.getDrawable(binding.getRoot().getResources(), R.drawable.background_layout_white_border, null));
        // Tints the bordered background with the layout background colour.
        binding.getRoot().getBackground().setColorFilter(ResourcesCompat.getColor(binding.getRoot().getResources(), R.color.layout_background, null), PorterDuff.Mode.SRC_ATOP);
        binding.getRoot().setMinimumHeight(DeviceInfo.dpToPx(44));

        LinearLayout.LayoutParams paramsBinding = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsBinding.setMargins(0, 0, 0, DeviceInfo.dpToPx(10));
        binding.getRoot().setLayoutParams(paramsBinding);
    }

    private void showSelection() {
        buildLayout2();

        TextView tv = binding.container.findViewById(1);
        ImageView iv = binding.container.findViewById(3);

        tv.setText(joinProductNames());

        // Only the first product's image is shown, even when several products are selected.
        String icon = selectedProducts.get(0).getImage();
        if (icon != null) {
            iv.setVisibility(View.VISIBLE);
            try {
                // A numeric image string is used as a drawable resource id; parseInt throws on
                // anything else, which sends it to the Glide branch.
                iv.setImageDrawable(ResourcesCompat.getDrawable(iv.getContext().getResources(), Integer.parseInt(icon), null));
            } catch (NumberFormatException ex) {
                // Not a drawable resource id, so treat it as an image URL
                ((RequestBuilder) Glide.with(iv.getContext()).load(icon).fitCenter()).into(iv);
            }
            // The grey tint applies in both cases, to the resource drawable and to the image
            // loaded by Glide.
            iv.setColorFilter(binding.getRoot().getContext().getResources().getColor(R.color.Grey_500), PorterDuff.Mode.SRC_ATOP);
        } else {
            iv.setVisibility(View.GONE);
        }

        // Clears any click listener on the root once products are shown.
        binding.getRoot().setOnClickListener(null);

        this.setVisible(true);
        callbacks.onFieldAction(getField());

        // True only when the field forbids duplicates and some value appears more than once among
        // the container's answers. In that case onFieldAdded runs and a translated dialog naming
        // the field is shown.
        boolean isFieldWithoutDuplicate = !field.isAllowDuplicates() && hasDuplicates(section.getFieldAnswersInSection());

        if (isFieldWithoutDuplicate) {
            callbacks.onFieldAdded(section, this);
            callbacks.showDialog(
                    StringUtils.translate(StringDecoder.decode(-174626239352253L)),
                    AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-174652009156029L)), this.getField().getName())
            );
        }
    }
}
