/*
 * Builds one weekday's row of the schedule once, in the constructor, from the config's time slots
 * for that day, and keeps no state afterwards. A header holds the translated day name, an on/off
 * switch and an add button, and one text row per slot follows below it. Every user action goes
 * straight to the listener with the weekday number, so the view itself never changes the config.
 */
package views;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.valtevel.woworker.beans.Timeslot;
import com.valtevel.woworker.beans.WorkingHoursConfig;
import com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule.WorkingHoursScheduleListener;
import com.valtevel.woworker.utils.AppUtils;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import api.parser.StringUtils;

/**
 * One weekday of the working-hours schedule: the day's name with a switch (a day is on when it
 * has time slots), its time slots (a tap opens their options) and an add button. Days are
 * numbered 1 (Monday) to 7 (Sunday).
 */
public class DayView extends LinearLayout {

    public DayView(Activity activity, WorkingHoursConfig config, final int weekDay,
                   final WorkingHoursScheduleListener listener) {
        super(activity);
        setOrientation(VERTICAL);
        int padding = DeviceInfo.dpToPx(12);
        setPadding(padding, padding / 2, padding, padding / 2);

        // weekDay passes through AppUtils twice to give one key, which both looks up the day's
        // slots and names the day through StringUtils.translate.
        String dayKey = AppUtils.toWeekdayKey(AppUtils.toWeekday(weekDay));
        ArrayList<Timeslot> timeslots = config.getTimeslotsByDay(dayKey);

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        addView(header);

        TextView name = new TextView(activity);
        name.setTypeface(Typeface.DEFAULT_BOLD);
        name.setText(StringUtils.translate(dayKey));
        header.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        SwitchCompat enabled = new SwitchCompat(activity);
        // The switch starts on when the day has at least one slot. It is set before its listener
        // is attached, so this first state does not call updateDayEnabled.
        enabled.setChecked(!timeslots.isEmpty());
        enabled.setOnCheckedChangeListener((button, checked) -> listener.updateDayEnabled(weekDay, checked));
        header.addView(enabled);

        ImageButton add = new ImageButton(activity);
        add.setImageResource(android.R.drawable.ic_input_add);
        add.setOnClickListener(v -> listener.onAddTimeslot(weekDay));
        header.addView(add);

        for (final Timeslot timeslot : timeslots) {
            TextView slot = new TextView(activity);
            slot.setPadding(0, padding / 2, 0, padding / 2);
            slot.setText(timeslot.getHourIn() + " - " + timeslot.getHourOut());
            slot.setOnClickListener(v -> listener.onTimeslotClicked(v, timeslot, weekDay));
            addView(slot);
        }
    }
}
