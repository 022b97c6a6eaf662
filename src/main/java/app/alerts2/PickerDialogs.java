/*
 * Shows themed date and time picker dialogs on a BaseActivity, and does nothing when the activity
 * is null or not active. showDatePicker calls showDatePickerWithLimits with both limits at 0,
 * which means no limit. Each dialog has its two buttons tinted with the accent colour once it is
 * on screen.
 */
package app.alerts2;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

import com.valtevel.woworker.R;

import app.activities.BaseActivity;

public class PickerDialogs {
    public static void showDatePickerWithLimits(BaseActivity activity, DatePickerDialog.OnDateSetListener dateSetListener, int year, int month, int day, long maxDate, long minDate) {
        if(activity != null && activity.isActive()) {
            DatePickerDialog dialog = new DatePickerDialog(activity, R.style.DialogTheme, dateSetListener, year, month, day);
            // Limits are epoch milliseconds, and a value of 0 or below leaves that side of the
            // range open.
            if(maxDate > 0) {
                dialog.getDatePicker().setMaxDate(maxDate);
            }
            if(minDate > 0) {
                dialog.getDatePicker().setMinDate(minDate);
            }
            dialog.show();
            // The buttons are tinted only after show(), because an AlertDialog creates its buttons
            // when it is first shown and getButton returns null before that.
            dialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent));
            dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent));
        }
    }

    public static void showDatePicker(BaseActivity activity, DatePickerDialog.OnDateSetListener dateSetListener, int year, int month, int day) {
        showDatePickerWithLimits(activity, dateSetListener, year, month, day, 0, 0);
    }

    public static void showTimePicker(BaseActivity activity, TimePickerDialog.OnTimeSetListener timeSetListener, int hour, int minute){
        if(activity != null && activity.isActive()) {
            // The final true puts the picker in 24-hour mode.
            TimePickerDialog dialog = new TimePickerDialog(activity, R.style.DialogTheme, timeSetListener, hour, minute, true);
            dialog.show();
            dialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent));
            dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent));
        }
    }
}
