/*
 * A form row for one document: an icon loaded from a URL built from the field's image extension,
 * the document name, and an action button that hands the field to the callback. The constructor
 * builds the icon and label views. bind() stores the GenericField, applies conditional visibility,
 * wires and tints the action button, and starts the icon load. getAnswer turns the first attached
 * DocumentTicket into an answer, and setVisible shows or hides the action button.
 */
package app.form.field;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormBadge;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.DeviceInfo;
import com.bumptech.glide.Glide;

import app.form.FieldCallback;
import app.form.FieldContainer;
import app.form.FormField;

import databinding.FieldLayoutBinding;
import strings.StringDecoder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.UUID;

public class DocumentField implements FormField {

    private String alias;
    private final FieldCallback listener;
    private final FieldContainer host;
    private GenericField field;

    private final FieldLayoutBinding binding;

    public DocumentField(Context context, FieldCallback listener, FieldContainer host) {
        // This initial alias stays in place until regenerateAlias replaces it.
        this.alias = StringDecoder.decode(-176606219275709L);
        this.listener = listener;
        this.host = host;
        binding = FieldLayoutBinding.inflate((LayoutInflater) context.getSystemService(LayoutInflater.class), null, false);
        binding.getRoot().setTag(this);
        buildViews();
    }

    private void applyConditional(){
        // Conditional 0 forces the field to be visible. Any other value asks
        // listener.isFieldVisible and passes the result to the host.
        if (field.getConditional() == 0){
            host.setFieldVisible(true);
        } else {
            host.setFieldVisible(listener.isFieldVisible(field));
        }
    }

    private void buildViews() {
        final ImageView icon = new ImageView(binding.getRoot().getContext());
        // Ids 2 and 1 let bind find the icon and the label again inside contentLayout.
        icon.setId(2);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setImageDrawable(ResourcesCompat.getDrawable(binding.getRoot().getResources(), R.drawable.wallcell_icon_document, null));

        final TextView name = new TextView(binding.getRoot().getContext());
        name.setId(1);
        name.setSingleLine(true);
        LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        nameLayoutParams.setMargins(DeviceInfo.dpToPx(8), 0, DeviceInfo.dpToPx(8), 0);
        name.setLayoutParams(nameLayoutParams);

        binding.contentLayout.addView(icon);
        binding.contentLayout.addView(name);
        // Children are aligned to the start edge and centred vertically.
        binding.contentLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        binding.getRoot().setPadding(0, DeviceInfo.dpToPx(4), 0, DeviceInfo.dpToPx(4));
    }

    @Override
    public GenericFieldAnswer getAnswer() {
        GenericFieldAnswer answer = new GenericFieldAnswer();
        // With no files, the returned answer is empty, carrying no field id or alias.
        if (field.getFiles() == null || field.getFiles().isEmpty()){
            return answer;
        }
        // Only the first ticket is used. With files [a, b], the answer carries a's name, filename
        // and URL, and b is ignored.
        DocumentTicket ticket = field.getFiles().get(0);
        answer.setFieldId(field.getId());
        answer.setValue(ticket.getName());
        answer.setFilename(ticket.getFilename());
        answer.setUrl(ticket.getUrl());
        answer.setAlias(alias);

        return answer;
    }

    @Override
    public void setAnswer(GenericFieldAnswer fieldAnswers) {

    }

    @Override
    public void setError(String error) {

    }

    @Override
    public void setBadge(GenericFormBadge badge) {

    }

    @Override
    public void regenerateAlias() {
        alias = UUID.randomUUID().toString();
    }

    @Override
    public void release() {

    }

    @Override
    public void bind(GenericField field) {
        this.field = field;

        applyConditional();

        // The action button is tinted with the app's primary colour and opens the lookup through
        // onItemClick.
        binding.actionButton.setOnClickListener(this::onItemClick);
        binding.actionButton.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

        final ImageView icon = binding.contentLayout.findViewById(2);

        // Takes the text after the last occurrence of the separator and lowercases it. If the
        // separator is absent, lastIndexOf returns -1, so the +1 gives 0 and the whole image
        // string is used.
        String extension = field.getImage().substring(field.getImage().lastIndexOf(StringDecoder.decode(-176679233719741L)) + 1).toLowerCase();

        if (binding.getRoot().getContext() != null){
            // Glide is bound to the application context, so the load follows the application's
            // lifecycle rather than the screen's. The document drawable shows while loading, and
            // the image is sized to 35dp by 35dp.
            Glide.with(binding.getRoot().getContext().getApplicationContext())
                    .load(AppUtils.formatText(StringDecoder.decode(-176687823654333L), extension))
                    .placeholder(ResourcesCompat.getDrawable(binding.getRoot().getContext().getResources(), R.drawable.wallcell_icon_document, null))
                    .apply(new RequestOptions().override(DeviceInfo.dpToPx(35), DeviceInfo.dpToPx(35)))
                    .into(icon);
        }

        final TextView name = binding.contentLayout.findViewById(1);
        name.setText(field.getName());
    }

    @Override
    public GenericField getField() {
        return field;
    }

    @Override
    public boolean isFilled() {
        // True as soon as bind has stored a field.
        return field != null;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String getError() {
        return null;
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    @Override
    public void focus() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void setVisible(boolean visible) {
        if (visible)
            binding.actionButton.setVisibility(View.VISIBLE);
        else
            binding.actionButton.setVisibility(View.GONE);
    }

    @Override
    public ArrayList<GenericFieldAnswer> getChildAnswers() {
        return null;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public FieldContainer getContainer() {
        return host;
    }

    private void onItemClick(View v) {
        // Hands both the host container and this field to the callback.
        listener.onFieldAdded(host, this);
    }
}
