/*
 * A tappable calendar row: a tinted calendar icon beside a one-line status label, with a badge
 * view constrained below it for errors and badges. The constructor builds the views and the badge
 * row. bind() then stores the GenericField, lets the host decide visibility, fills the label from
 * the sign status and wires a click on the whole row. A tap goes through focus(), which either
 * opens the field's link or asks the callback to run action 1. bind must run before focus, because
 * focus reads the stored field.
 */
package app.form.field;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormBadge;

import api.parser.DeviceInfo;
import api.parser.StringUtils;

import app.form.FieldCallback;
import app.form.FieldContainer;
import app.form.FormField;

import databinding.FieldLayoutBinding;
import strings.StringDecoder;

import java.util.ArrayList;
import java.util.UUID;

public class CalendarLinkField implements FormField {

    private String alias;
    private final FieldCallback listener;
    private final FieldContainer host;
    private GenericField field;

    private final FieldLayoutBinding binding;
    /**
     * Id of the badge view that addLayoutRow adds. setError and setBadge look the badge up by this
     * id, so both depend on the constructor having run addLayoutRow.
     */
    private int layoutId;

    public CalendarLinkField(Context context, FieldCallback listener, FieldContainer host) {
        this.alias = StringDecoder.decode(-175553952288189L);
        this.listener = listener;
        this.host = host;
        // The view is inflated with no parent, so the container attaches it later through getView.
        // Tagging the root with this object lets code that holds only the view reach the field.
        binding = FieldLayoutBinding.inflate((LayoutInflater) context.getSystemService(LayoutInflater.class), null, false);
        binding.getRoot().setTag(this);
        buildViews();
    }

    private void addLayoutRow() {
        LinearLayout badge = new FormBadgeView(binding.getRoot().getContext());
        // The id is read before the badge is attached, because the constraints below are keyed by
        // it.
        layoutId = badge.getId();
        binding.getRoot().addView(badge);

        ConstraintSet set = new ConstraintSet();
        // Cloning copies the root's current constraints, so applying the set changes only the
        // badge's three new connections and leaves the other children as they were.
        set.clone(binding.getRoot());

        // The badge hangs under contentLayout and is stretched between the root's start and end
        // edges.
        set.connect(badge.getId(), ConstraintSet.TOP, binding.contentLayout.getId(), ConstraintSet.BOTTOM);
        set.connect(badge.getId(), ConstraintSet.START, binding.getRoot().getId(), ConstraintSet.START);
        set.connect(badge.getId(), ConstraintSet.END, binding.getRoot().getId(), ConstraintSet.END);

        set.applyTo(binding.getRoot());
    }

    private void applyConditional(){
        // Conditional 0 means the field is always shown. Any other value defers to
        // listener.isFieldVisible, and the result is pushed to the host either way.
        if (field.getConditional() == 0){
            host.setFieldVisible(true);
        } else {
            host.setFieldVisible(listener.isFieldVisible(field));
        }
    }

    private String getStatusText(){
        // Starts from a default value that survives for any sign status other than 0 or 1. For
        // example, status 2 keeps the default, while 0 and 1 each select their own translated
        // label.
        String status = StringDecoder.decode(-175626966732221L);

        if (field.getSignStatus() == 0) {
            status = StringUtils.translate(StringDecoder.decode(-175631261699517L));
        } else if (field.getSignStatus() == 1) {
            status = StringUtils.translate(StringDecoder.decode(-175734340914621L));
        }

        return status;
    }

    private void buildViews() {
        final ImageView icon = new ImageView(binding.getRoot().getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setImageDrawable(ResourcesCompat.getDrawable(binding.getRoot().getResources(), R.drawable.wow_icon_calendar, null));
        // SRC_ATOP paints the callback's colour only where the drawable is opaque, so the icon
        // keeps its shape.
        icon.setColorFilter(listener.getViewColor(), PorterDuff.Mode.SRC_ATOP);

        final TextView name = new TextView(binding.getRoot().getContext());
        // Id 1 lets bind find this label again through contentLayout.findViewById(1).
        name.setId(1);
        name.setSingleLine(true);
        LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        nameLayoutParams.setMargins(DeviceInfo.dpToPx(8), 0, DeviceInfo.dpToPx(8), 0);
        name.setLayoutParams(nameLayoutParams);

        // The badge row is added while contentLayout already exists in the binding, so its top can
        // be anchored to it.
        addLayoutRow();

        binding.contentLayout.addView(icon);
        binding.contentLayout.addView(name);
        binding.contentLayout.setGravity(Gravity.CENTER);


        binding.contentLayout.setBackground(ResourcesCompat.getDrawable(binding.getRoot().getResources(), R.drawable.background_layout_white_border, null));
        binding.contentLayout.setMinimumHeight(DeviceInfo.dpToPx(44));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 4dp bottom margin separates this row from the next one.
        params.setMargins(0,0, 0, DeviceInfo.dpToPx(4));
        binding.getRoot().setLayoutParams(params);
    }

    @Override
    public GenericFieldAnswer getAnswer() {
        // This field contributes no answer, so callers receive null.
        return null;
    }

    @Override
    public void setAnswer(GenericFieldAnswer fieldAnswers) {

    }

    @Override
    public void setError(String error) {
        ((FormBadgeView) binding.getRoot().findViewById(layoutId)).setError(error);
    }

    @Override
    public void setBadge(GenericFormBadge badge) {
        ((FormBadgeView) binding.getRoot().findViewById(layoutId)).setBadge(badge);
    }

    @Override
    public void regenerateAlias() {
        // Replaces the constructor's alias with a random UUID string.
        alias = UUID.randomUUID().toString();
    }

    @Override
    public void release() {

    }

    @Override
    public void bind(GenericField field) {
        this.field = field;

        applyConditional();

        final TextView name = binding.contentLayout.findViewById(1);
        // The label text is recomputed from the current sign status on every bind.
        name.setText(getStatusText());
        name.setTextColor(listener.getViewColor());

        // A click anywhere on the row goes through onItemClick to focus().
        binding.getRoot().setOnClickListener(this::onItemClick);
    }

    @Override
    public void focus() {
        // TextUtils.isEmpty treats both null and "" as empty, so a field without a link triggers
        // action 1 instead of openLink.
        if (TextUtils.isEmpty(field.getLink())) {
            listener.handleAction(1);
        } else {
            listener.openLink(field.getLink());
        }
    }

    @Override
    public GenericField getField() {
        return field;
    }

    @Override
    public boolean isFilled() {
        // Always reports filled, so this field never counts as a missing entry.
        return true;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public String getError() {
        return StringDecoder.decode(-175846010064317L);
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    @Override
    public void reset() {

    }

    @Override
    public void setVisible(boolean visible) {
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
        focus();
    }
}
