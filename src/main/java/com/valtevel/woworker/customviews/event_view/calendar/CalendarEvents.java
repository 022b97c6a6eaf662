package com.valtevel.woworker.customviews.event_view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevel.woworker.beans.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import api.parser.DateUtils;
import app.tickets.CalendarDayIndex;
import calendar.CalendarSelection;
import calendar.OnDayClickListener;

/**
 * A month calendar of days off and requests. Days with entries are filled with the entry's
 * colour (or the calendar's colour); tapping a day tells the cell listener the day and its
 * entries. The arrows move a month back or forth and then run the month-change listener, which
 * may undo the move with {@link #revertMonthChange()}. Months are numbered from 0 (January), as
 * in {@link Calendar}.
 */
public class CalendarEvents extends LinearLayout {

    private static final int COLUMNS = 7;

    private final Calendar shown = Calendar.getInstance();
    private final Calendar previous = Calendar.getInstance();
    private CalendarDayIndex data;
    private int color = Color.GRAY;
    private int width;
    private OnDayClickListener cellListener;
    private View.OnClickListener monthListener;
    private TextView titleView;
    private LinearLayout grid;

    public CalendarEvents(Context context) {
        super(context);
        init();
    }

    public CalendarEvents(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        shown.set(Calendar.DAY_OF_MONTH, 1);
        previous.setTime(shown.getTime());

        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        ImageButton back = new ImageButton(getContext());
        back.setImageResource(android.R.drawable.ic_media_previous);
        back.setOnClickListener(v -> changeMonth(-1, v));
        header.addView(back);
        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        ImageButton next = new ImageButton(getContext());
        next.setImageResource(android.R.drawable.ic_media_next);
        next.setOnClickListener(v -> changeMonth(1, v));
        header.addView(next);
        addView(header);

        grid = new LinearLayout(getContext());
        grid.setOrientation(VERTICAL);
        addView(grid);
    }

    /** The days to show. */
    public void setData(CalendarDayIndex data) {
        this.data = data;
    }

    /** The colour of days whose entries carry none. */
    public void setColor(int color) {
        this.color = color;
    }

    /** The calendar's width in pixels; 0 lets the layout decide. */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setClickCell(OnDayClickListener listener) {
        this.cellListener = listener;
    }

    public void setClickChangeMonth(View.OnClickListener listener) {
        this.monthListener = listener;
    }

    /** Shows the month of the target date, or of today when there is none. */
    public void goToDate(Date today, Date target) {
        Date date = target != null ? target : today;
        if (date != null) {
            shown.setTime(date);
            shown.set(Calendar.DAY_OF_MONTH, 1);
            previous.setTime(shown.getTime());
        }
    }

    /** Goes back to the month shown before the last move. */
    public void revertMonthChange() {
        shown.setTime(previous.getTime());
        refresh();
    }

    /** The year of the month on view. */
    public int getYearShowing() {
        return shown.get(Calendar.YEAR);
    }

    /** Draws the month on view. */
    public void refresh() {
        int year = shown.get(Calendar.YEAR);
        int month = shown.get(Calendar.MONTH);
        titleView.setText(DateUtils.formatMonthYear(month, year, null));
        grid.removeAllViews();
        int cellSize = width > 0 ? width / COLUMNS : LayoutParams.WRAP_CONTENT;
        // Weeks start on Monday: Monday is column 0.
        int offset = (shown.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        int days = shown.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int cell = 0; cell < offset + days; cell++) {
            if (cell % COLUMNS == 0) {
                week = new LinearLayout(getContext());
                week.setOrientation(HORIZONTAL);
                week.setWeightSum(COLUMNS);
                grid.addView(week);
            }
            TextView dayView = new TextView(getContext());
            dayView.setGravity(Gravity.CENTER);
            LayoutParams params = width > 0 ? new LayoutParams(cellSize, cellSize)
                    : new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            week.addView(dayView, params);
            if (cell < offset) {
                continue;
            }
            bindDay(dayView, year, month, cell - offset + 1);
        }
    }

    private void bindDay(TextView dayView, final int year, final int month, final int day) {
        dayView.setText(String.valueOf(day));
        final ArrayList<CalendarDay> entries = data == null ? new ArrayList<>() : data.getDaysFor(day, month, year);
        if (!entries.isEmpty()) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(data.getDayColor(entries, color));
            dayView.setBackground(circle);
            dayView.setTextColor(Color.WHITE);
        }
        dayView.setOnClickListener(v -> {
            if (cellListener != null) {
                cellListener.onDayClick(year, month, day,
                        new CalendarSelection(year, month, new ArrayList<>(), new ArrayList<>(entries)));
            }
        });
    }

    private void changeMonth(int delta, View view) {
        previous.setTime(shown.getTime());
        shown.add(Calendar.MONTH, delta);
        refresh();
        if (monthListener != null) {
            monthListener.onClick(view);
        }
    }
}
