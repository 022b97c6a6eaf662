/*
 * Indexes calendar entries by date so that a day cell can fetch its entries with one lookup. The
 * constructor builds the index once from the given list. Each entry whose start and end dates both
 * parse is filed under every day from start to end inclusive, in a map keyed first by a month-year
 * string and then by day of month. getDaysFor reads that map, and getDayColor picks a cell color
 * from the entries that getDaysFor returns.
 */
package app.tickets;

import android.graphics.Color;

import com.valtevel.woworker.beans.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import api.parser.DateUtils;
import api.parser.Logger;
import strings.StringDecoder;

/**
 * Clase que contiene un índice a los días del calendario
 */
public class CalendarDayIndex {

    private final ArrayList<CalendarDay> days;
    /**
     * Keyed by month-year, then by day of month, holding the entries that cover that day; an entry
     * spanning several days appears in each of those days' lists.
     */
    private HashMap<String, HashMap<Integer, ArrayList<CalendarDay>>> daysByMonthYear;

    public CalendarDayIndex(ArrayList<CalendarDay> days) {
        this.days = days;
        buildIndex();
    }

    private void addDayToIndex(CalendarDay calDay, Calendar date) {
        String key = date.get(Calendar.MONTH) + StringDecoder.decode(-301868940463549L) + date.get(Calendar.YEAR);
        HashMap<Integer, ArrayList<CalendarDay>> monthDays = daysByMonthYear.containsKey(key) ? daysByMonthYear.get(key) : null;
        if (monthDays == null) {
            monthDays = new HashMap<>();
            daysByMonthYear.put(key, monthDays);
        }
        ArrayList<CalendarDay> myList = monthDays.containsKey(date.get(Calendar.DAY_OF_MONTH)) ? monthDays.get(date.get(Calendar.DAY_OF_MONTH)) : null;
        if (myList == null) {
            myList = new ArrayList<>();
            monthDays.put(date.get(Calendar.DAY_OF_MONTH), myList);
        }
        myList.add(calDay);
    }

    private void buildIndex() {
        daysByMonthYear = new HashMap<>();
        long currentTime = System.currentTimeMillis();
        for (CalendarDay day : days) {
            // If either date fails to parse, the entry is left out of the index without any error.
            final Calendar startDate = DateUtils.parseCalendar(day.getStartDate(), StringDecoder.decode(-301658487066045L));
            final Calendar endDate = DateUtils.parseCalendar(day.getEndDate(), StringDecoder.decode(-301705731706301L));
            if (startDate != null && endDate != null) {

                boolean isFirst = true;
                // The start day is always indexed at least once, so an entry whose end is before
                // its start is filed only under its start day. Example: an entry from 30 Jan to 2
                // Feb is filed under Jan 30, Jan 31, Feb 1 and Feb 2, because Calendar.add rolls
                // the month over.
                while (isFirst) {
                    addDayToIndex(day, startDate);
                    if (DateUtils.isSameDay(startDate, endDate) || startDate.after(endDate)) {
                        isFirst = false;
                    } else {
                        startDate.add(Calendar.DAY_OF_MONTH, 1);
                    }
                }
            }
        }
        Logger.debug(StringDecoder.decode(-301752976346557L), StringDecoder.decode(-301804515954109L) + (System.currentTimeMillis() - currentTime));
    }


    /**
     * month uses Calendar's zero-based numbering (January is 0), because the stored key comes from
     * Calendar.MONTH. Returns a new list, which is empty when nothing matches.
     */
    public ArrayList<CalendarDay> getDaysFor(int day, int month, int year) {
        ArrayList<CalendarDay> retorno = new ArrayList<>();
        final String key = month + StringDecoder.decode(-301877530398141L) + year;
        HashMap<Integer, ArrayList<CalendarDay>> monthDays = daysByMonthYear.get(key);
        if (monthDays != null) {
            ArrayList<CalendarDay> dayList = monthDays.get(day);
            if (dayList != null) {
                retorno.addAll(dayList);
            }
        }
        return retorno;
    }

    /**
     * Returns the parsed color of the first entry that is not a request. With no such entry, or an
     * empty list, dayColor is returned unchanged. Color.parseColor throws IllegalArgumentException
     * on a string it cannot parse.
     */
    public int getDayColor(ArrayList<CalendarDay> calendarDayList, int dayColor) {
        for (CalendarDay calendarDay : calendarDayList) {
            if (calendarDay.isRequest()) {
                continue;
            }
            return Color.parseColor(calendarDay.getColor());
        }
        return dayColor;
    }
}
