/*
 * Offers a time choice in a tappable row with a calendar icon and a badge area, and returns the
 * chosen time as an HH:mm answer. The constructor builds the row and a FormBadgeView constrained
 * below the container. bind sets the prompt text and, for editable fields, sends taps on the row
 * to focus and taps on the add button to onFieldAdded. focus turns the field's options, or seven
 * default daily slots, into labels through TimeSlotCalculator. A single label is applied directly;
 * otherwise an OptionsDialog lists them, with this object as its listener. setAnswer and setTime
 * both update the text view found by id 1.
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

import databinding.FieldLayoutBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import dialog.OptionListener;
import dialog.OptionsDialog;

import api.parser.DateUtils;
import api.parser.DeviceInfo;
import api.parser.StringUtils;

import app.activities.BaseActivity;
import app.calendar2.TimeSlotCalculator;
import app.form.FieldCallback;
import app.form.FieldContainer;
import app.form.FormField;

public class TimePickerField implements FormField, OptionListener {
    private GenericField field;
    /**
     * Null until a time is chosen or loaded; getAnswer, isValid and isFilled all depend on it.
     */
    private Date selectedTime;

    /**
     * Id of the badge view added in addRowContainer; setError and setBadge look the view up by
     * this id.
     */
    private int containerId;
    /**
     * Starts empty, unlike the other field types here, and becomes a random UUID once
     * regenerateAlias runs.
     */
    private String alias = "";
    private final FieldCallback callbacks;
    private final FieldContainer section;

    private final FieldLayoutBinding binding;

    public TimePickerField(Context context, FieldCallback callbacks, FieldContainer section) {
        this.callbacks = callbacks;
        this.section = section;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = FieldLayoutBinding.inflate(inflater, null, false);
        // Tagging the root lets code that holds only the View find this field through getTag.
        binding.getRoot().setTag(this);

        // Built once in the constructor, so the text view with id 1 exists before bind, setAnswer
        // or setTime look it up.
        buildLayout();
    }

    private void buildLayout() {
        ImageView img = new ImageView(binding.getRoot().getContext());
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setImageDrawable(ResourcesCompat.getDrawable(binding.getRoot().getContext().getResources(), R.drawable.wow_icon_calendar, null));
        img.setColorFilter(callbacks.getViewColor(), PorterDuff.Mode.SRC_ATOP);

        LinearLayout.LayoutParams paramsTv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv = new TextView(binding.getRoot().getContext());
        // Id 1 is the key that bind, setAnswer and setTime use to find this text view.
        tv.setId(1);
        tv.setSingleLine(true);
        paramsTv.setMargins(DeviceInfo.dpToPx(8), 0, DeviceInfo.dpToPx(8), 0);
        tv.setLayoutParams(paramsTv);

        addRowContainer();

        binding.container.addView(img);
        binding.container.addView(tv);
        binding.container.setGravity(Gravity.CENTER);
        binding.container.setBackground(ResourcesCompat.getDrawable(binding.getRoot().getResources(), R.drawable.background_layout_white_border, null));
        binding.container.setMinimumHeight(DeviceInfo.dpToPx(44));

        LinearLayout.LayoutParams paramsBinding = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsBinding.setMargins(0, 0, 0, DeviceInfo.dpToPx(4));
        binding.getRoot().setLayoutParams(paramsBinding);
    }

    private void addRowContainer() {
        FormBadgeView badgeView = new FormBadgeView(binding.getRoot().getContext());
        containerId = badgeView.getId();
        binding.getRoot().addView(badgeView);
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning the root's current constraints keeps the existing children's layout when applyTo
        // runs, and adds only the badge's constraints.
        constraintSet.clone(binding.getRoot());

        // The integer sides are ConstraintSet constants: 3 is TOP, 4 BOTTOM, 6 START and 7 END.
        // The badge therefore sits under the container and spans the root's width.
        constraintSet.connect(badgeView.getId(), 3, binding.container.getId(), 4);
        constraintSet.connect(badgeView.getId(), 6, binding.getRoot().getId(), 6);
        constraintSet.connect(badgeView.getId(), 7, binding.getRoot().getId(), 7);
        constraintSet.applyTo(binding.getRoot());
    }

    @Override
    public void bind(GenericField field) {
        this.field = field;

        updateConditional();

        TextView tv = binding.container.findViewById(1);
        // The translated CHOOSE text, a space, then the field name in lower case; for example, a
        // field named Start Time ends the prompt with start time.
        tv.setText(StringUtils.translate("CHOOSE") + " " + field.getName().toLowerCase());
        tv.setTextColor(callbacks.getViewColor());

        // Non-editable fields get no click handlers, so neither the row nor the add button reacts
        // to taps.
        if (field.isEditable()) {
            binding.getRoot().setOnClickListener(v -> {
                onFieldClick(v);
            });

            binding.addButton.setOnClickListener(v -> {
                onAddClick(v);
            });
        }
    }

    private void updateConditional() {
        if (field.getConditional() == 0) {
            section.setFieldVisible(true);
        } else {
            section.setFieldVisible(callbacks.isFieldVisible(field));
        }
    }

    private void onFieldClick(View v) {
        focus();
    }

    private void onAddClick(View v) {
        callbacks.onFieldAdded(section, this);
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
        // With no time chosen the value stays empty, which is what makes isValid and isFilled
        // return false.
        String timeValue = "";
        String format = "HH:mm";
        if (selectedTime != null) {
            // Only hour and minute are kept and the date part is dropped, so 14:05 on any day
            // gives 14:05.
            timeValue = DateUtils.formatDate(selectedTime, format);
        }

        GenericFieldAnswer answer = new GenericFieldAnswer();
        answer.setFieldId(field.getId());
        answer.setValue(timeValue);
        answer.setAlias(alias);

        return answer;
    }

    @Override
    public boolean isValid() {
        GenericFieldAnswer answer = getAnswer();
        return !TextUtils.isEmpty(answer.getValue());
    }

    @Override
    public void setError(String error) {
        FormBadgeView view = binding.getRoot().findViewById(containerId);
        view.setError(error);
    }

    @Override
    public ArrayList<GenericFieldAnswer> getChildAnswers() {
        return null;
    }

    @Override
    public boolean isFilled() {
        GenericFieldAnswer answer = getAnswer();
        return !TextUtils.isEmpty(answer.getValue());
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        // The stored value goes through DateUtils.parseDate, then is shown in the same HH:mm form
        // that getAnswer produces.
        selectedTime = DateUtils.parseDate(answer.getValue());
        TextView tv = binding.container.findViewById(1);
        String format = "HH:mm";
        tv.setText(DateUtils.formatDate(selectedTime, format));
    }

    @Override
    public String getError() {
        return null;
    }

    @Override
    public void setBadge(GenericFormBadge badge) {
        FormBadgeView badgeView = binding.getRoot().findViewById(containerId);
        badgeView.setBadge(badge);
    }

    @Override
    public void setDate(Date date) {

    }

    @Override
    public void setTime(String time) {
        // Expects hour and minute separated by a colon; for example, 09:30 gives hour 9 and minute
        // 30, and any further parts are ignored. Input without a colon, or with non-numeric parts,
        // throws.
        String[] hour = time.split(":");
        // Starts from the current moment, so the date is today and the seconds and milliseconds
        // keep their current values.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(hour[1]));
        selectedTime = calendar.getTime();
        TextView tv = binding.container.findViewById(1);
        String format = "HH:mm";
        tv.setText(DateUtils.formatDate(selectedTime, format));

        callbacks.resetAutoFields();
        callbacks.resetAutoFields();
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
    public void regenerateAlias() {
        alias = UUID.randomUUID().toString();
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public void setVisible(boolean visible) {
        // Toggles only the add button; the row itself stays shown.
        if (visible) {
            binding.addButton.setVisibility(View.VISIBLE);
        } else {
            binding.addButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void focus() {
        // Slots are worked out from the options again on every call.
        TimeSlotCalculator timeSlotCalculator = new TimeSlotCalculator(buildTimeOptions());

        ArrayList<String> days = timeSlotCalculator.buildDaySlots();

        // A single slot needs no choice, so it is applied at once and no dialog is shown.
        if (days.size() == 1) {
            setTime(days.get(0));
            return;
        }

        // Passing this as the listener means a pick comes back through this class's OptionListener
        // methods.
        OptionsDialog dialog = new OptionsDialog(((BaseActivity) binding.getRoot().getContext()), StringUtils.translate("CHOOSE_HOUR"), this);
        dialog.setItems(days);
        dialog.show();
    }

    // Without configured options, offers one 08:00-20:00 slot per day from three days ago to three days ahead
    private ArrayList<GenericField> buildTimeOptions() {
        ArrayList<GenericField> slotOptions = new ArrayList<>();
        // When options are configured they are used as given, and no defaults are added.
        if (field.getOptions().isEmpty()) {
            // i runs from 0 to 6, so day runs from -3 to 3. For i = 0 the slot covers three days
            // ago from 08:00:00 to 20:00:59, and each slot's id is its index as text.
            for (int i = 0; i < 7; i++) {
                int day = -3;
                day = day + i;
                slotOptions.add(new GenericField(String.valueOf(i), "", 0, 0, 0, "", "", earliestTime(day), latestTime(day), null, null));
            }
        } else {
            slotOptions.addAll(field.getOptions());
        }
        return slotOptions;
    }

    private String latestTime(int day) {
        String format = "yyyy-MM-dd HH:mm:ss";
        Calendar cal = Calendar.getInstance();
        // add rolls over month and year boundaries, so day -3 on the 2nd lands in the previous
        // month.
        cal.add(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, 20);
        cal.set(Calendar.MINUTE, 0);
        // Second 59 makes the end 20:00:59, the last second of the 20:00 minute.
        cal.set(Calendar.SECOND, 59);
        return DateUtils.formatDate(cal.getTime(), format);
    }

    private String earliestTime(int day) {
        String format = "yyyy-MM-dd HH:mm:ss";
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, 8);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return DateUtils.formatDate(cal.getTime(), format);
    }
}
