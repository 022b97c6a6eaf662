package calendar;

/**
 * Told when the user taps a day of a calendar.
 */
public interface OnDayClickListener {

    /** The day tapped, with what the calendar holds for it. */
    void onDayClick(int year, int month, int day, CalendarSelection selection);
}
