package api.parser;

import android.text.TextUtils;

import java.text.DateFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers to parse, format and compare the dates the backend sends and expects.
 * <p>
 * The backend writes dates as {@link #API_DATE_TIME} ("2024-03-05 14:30:00"); some fields carry
 * only the day or only the time, or an ISO 8601 value with a "T". Methods that take no pattern
 * accept any of these shapes (see {@link #parseDate(String)}); methods that take a pattern use
 * exactly that {@link SimpleDateFormat} pattern. Parsing never throws: a null, empty or
 * malformed value gives null, and the formatting methods then return the input unchanged, so a
 * screen shows the raw value rather than nothing.
 */
public final class DateUtils {

    /** The pattern of the dates and times exchanged with the backend. */
    public static final String API_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** The pattern of a day without time exchanged with the backend. */
    public static final String API_DATE = "yyyy-MM-dd";

    /** The pattern of a time of day exchanged with the backend. */
    public static final String API_TIME = "HH:mm:ss";

    /** The pattern of a day shown to the user. */
    public static final String DISPLAY_DATE = "dd/MM/yyyy";

    /** The pattern of a day and time shown to the user. */
    public static final String DISPLAY_DATE_TIME = "dd/MM/yyyy HH:mm";

    /** The pattern of a time of day shown to the user. */
    public static final String DISPLAY_TIME = "HH:mm";

    /**
     * The shapes tried, in this order, when no pattern is given. Longer patterns come first so a
     * date and time is not cut down to its day.
     */
    private static final String[] KNOWN_PATTERNS = {
            API_DATE_TIME,
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd'T'HH:mm",
            API_DATE,
            "dd/MM/yyyy HH:mm:ss",
            DISPLAY_DATE_TIME,
            DISPLAY_DATE,
            API_TIME,
            DISPLAY_TIME
    };

    private static final long MINUTE_MILLIS = 60_000L;

    private DateUtils() {
    }

    // ---------------------------------------------------------------------------------------
    // Parsing
    // ---------------------------------------------------------------------------------------

    /**
     * Parses a backend date in any of the known shapes (date and time, ISO 8601, day only, time
     * only). Returns null when the value is empty or matches none of them.
     */
    public static Date parseDate(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String trimmed = value.trim();
        for (String pattern : KNOWN_PATTERNS) {
            Date date = parseStrict(trimmed, pattern);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /**
     * Parses a date written with the given pattern. Returns null when the value is empty, the
     * pattern is empty or invalid, or the value does not match it.
     */
    public static Date parseDate(String value, String pattern) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        if (TextUtils.isEmpty(pattern)) {
            return parseDate(value);
        }
        return parseStrict(value.trim(), pattern);
    }

    /**
     * Like {@link #parseDate(String)}, as a Calendar in the default time zone. Returns null when
     * the value cannot be parsed.
     */
    public static Calendar parseCalendar(String value) {
        return toCalendar(parseDate(value));
    }

    /**
     * Like {@link #parseDate(String, String)}, as a Calendar in the default time zone. Returns
     * null when the value cannot be parsed.
     */
    public static Calendar parseCalendar(String value, String pattern) {
        return toCalendar(parseDate(value, pattern));
    }

    /**
     * Turns a timestamp into a Calendar. Values below 10^11 are taken as seconds since the epoch
     * (as the backend sends them), larger ones as milliseconds.
     */
    public static Calendar toCalendarDate(long timestamp) {
        long millis = Math.abs(timestamp) < 100_000_000_000L ? timestamp * 1000L : timestamp;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * Whether the value is a date in one of the shapes {@link #parseDate(String)} accepts.
     */
    public static boolean isValidDate(String value) {
        return parseDate(value) != null;
    }

    // ---------------------------------------------------------------------------------------
    // Formatting
    // ---------------------------------------------------------------------------------------

    /**
     * Formats the date with the given pattern in the default locale. Returns an empty string for
     * a null date.
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        if (TextUtils.isEmpty(pattern)) {
            pattern = API_DATE_TIME;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        } catch (IllegalArgumentException e) {
            return new SimpleDateFormat(API_DATE_TIME, Locale.getDefault()).format(date);
        }
    }

    /**
     * Parses a backend date in any known shape and formats it with the given pattern. A value
     * that cannot be parsed is returned unchanged (null gives an empty string).
     */
    public static String formatDate(String value, String pattern) {
        Date date = parseDate(value);
        if (date == null) {
            return value == null ? "" : value;
        }
        return formatDate(date, pattern);
    }

    /**
     * Formats a backend date as a day for the user ({@link #DISPLAY_DATE}).
     */
    public static String formatDate(String value) {
        return formatDate(value, DISPLAY_DATE);
    }

    /**
     * Formats a backend date as a day and time for the user ({@link #DISPLAY_DATE_TIME}).
     */
    public static String formatDateTime(String value) {
        return formatDate(value, DISPLAY_DATE_TIME);
    }

    /**
     * Rewrites a date from one pattern into another, for example "2024-03-05" from "yyyy-MM-dd"
     * into "05/03/2024" with "dd/MM/yyyy". When the value does not match the input pattern, the
     * known shapes are tried; a value that still cannot be parsed is returned unchanged (null
     * gives an empty string).
     */
    public static String reformatDate(String value, String inputPattern, String outputPattern) {
        Date date = parseDate(value, inputPattern);
        if (date == null) {
            date = parseDate(value);
        }
        if (date == null) {
            return value == null ? "" : value;
        }
        return formatDate(date, outputPattern);
    }

    /**
     * Formats the date as the backend expects it ({@link #API_DATE_TIME}). Returns an empty
     * string for a null date.
     */
    public static String toApiString(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(API_DATE_TIME, Locale.US).format(date);
    }

    /**
     * The current date and time as the backend expects it ({@link #API_DATE_TIME}).
     */
    public static String currentDate() {
        return toApiString(new Date());
    }

    /**
     * Builds a backend time of day ({@link #API_TIME}) from an hour and a minute, for example
     * 8 and 5 give "08:05:00".
     */
    public static String buildTime(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d:00", hour, minute);
    }

    /**
     * Formats a backend time, or date and time, as a time of day for the user
     * ({@link #DISPLAY_TIME}).
     */
    public static String formatTime(String value) {
        return formatDate(value, DISPLAY_TIME);
    }

    /**
     * Formats a duration given in minutes as hours and minutes, for example 90 gives "01:30".
     * Negative durations count as zero.
     */
    public static String formatDuration(int minutes) {
        int total = Math.max(0, minutes);
        return String.format(Locale.US, "%02d:%02d", total / 60, total % 60);
    }

    /**
     * Formats a month of a year with the given pattern (for example "MMMM yyyy" gives
     * "March 2024"). The month counts from 0, as {@link Calendar#MONTH} does. An empty pattern
     * gives the standalone month name and the year.
     */
    public static String formatMonthYear(int month, int year, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        if (TextUtils.isEmpty(pattern)) {
            String[] names = new DateFormatSymbols(Locale.getDefault()).getMonths();
            String name = (month >= 0 && month < names.length) ? formatDate(calendar.getTime(), "LLLL") : String.valueOf(month + 1);
            return name + " " + year;
        }
        return formatDate(calendar.getTime(), pattern);
    }

    // ---------------------------------------------------------------------------------------
    // Comparing
    // ---------------------------------------------------------------------------------------

    /**
     * Whether both dates fall on the same calendar day. False when either is null.
     */
    public static boolean isSameDay(Date first, Date second) {
        return isSameDay(toCalendar(first), toCalendar(second));
    }

    /**
     * Whether both calendars fall on the same calendar day. False when either is null.
     */
    public static boolean isSameDay(Calendar first, Calendar second) {
        if (first == null || second == null) {
            return false;
        }
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether two backend dates (any known shape) fall on the same calendar day. False when
     * either cannot be parsed.
     */
    public static boolean isSameDay(String first, String second) {
        return isSameDay(parseDate(first), parseDate(second));
    }

    /**
     * Whether two dates written with the given pattern fall on the same calendar day. False when
     * either cannot be parsed.
     */
    public static boolean isSameDay(String first, String second, String pattern) {
        return isSameDay(parseDate(first, pattern), parseDate(second, pattern));
    }

    /**
     * Whether two backend dates fall on different calendar days. A value that cannot be parsed
     * counts as a different day, so a separator is shown rather than lost.
     */
    public static boolean isDifferentDay(String first, String second) {
        return !isSameDay(first, second);
    }

    /**
     * Whether two already formatted dates differ as text. Two nulls are equal.
     */
    public static boolean areDifferent(String first, String second) {
        return !TextUtils.equals(first, second);
    }

    /**
     * Whether the first backend date is strictly before the second. False when either cannot
     * be parsed.
     */
    public static boolean isBefore(String first, String second) {
        return isBefore(parseDate(first), parseDate(second));
    }

    /**
     * Whether the first date is strictly before the second, both written with the given
     * pattern. False when either cannot be parsed.
     */
    public static boolean isBefore(String first, String second, String pattern) {
        return isBefore(parseDate(first, pattern), parseDate(second, pattern));
    }

    /**
     * Whether the first date is strictly before the second. False when either is null.
     */
    private static boolean isBefore(Date first, Date second) {
        return first != null && second != null && first.before(second);
    }

    /**
     * Whether the first date is strictly after the second. False when either is null.
     */
    public static boolean isAfter(Date first, Date second) {
        return first != null && second != null && first.after(second);
    }

    /**
     * Whether the first backend date is strictly after the second. False when either cannot be
     * parsed.
     */
    public static boolean isAfter(String first, String second) {
        return isAfter(parseDate(first), parseDate(second));
    }

    /**
     * Whether the first date is strictly after the second, both written with the given pattern.
     * False when either cannot be parsed.
     */
    public static boolean isAfter(String first, String second, String pattern) {
        return isAfter(parseDate(first, pattern), parseDate(second, pattern));
    }

    /**
     * Whether the date lies between start and end, both ends included. False when any is null.
     */
    public static boolean isBetween(Date start, Date end, Date date) {
        if (start == null || end == null || date == null) {
            return false;
        }
        return !date.before(start) && !date.after(end);
    }

    /**
     * Whether now lies between start and end, both ends included. A missing end leaves the range
     * open; a missing start makes it empty.
     */
    public static boolean isWithinRange(Date start, Date end) {
        Date now = new Date();
        if (start == null || now.before(start)) {
            return false;
        }
        return end == null || !now.after(end);
    }

    /**
     * Whether the date lies at most the given number of minutes away from now, before or after.
     * False for a null date.
     */
    public static boolean isWithinMinutes(int minutes, Date date) {
        if (date == null) {
            return false;
        }
        long distance = Math.abs(date.getTime() - System.currentTimeMillis());
        return distance <= minutes * MINUTE_MILLIS;
    }

    /**
     * Whether the moment lies in the last given number of minutes, up to now. False for null.
     */
    public static boolean isInPeriod(int minutes, Calendar moment) {
        if (moment == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        long time = moment.getTimeInMillis();
        return time <= now && now - time <= minutes * MINUTE_MILLIS;
    }

    /**
     * Whether the moment lies in the next given number of minutes, after now: the period on the
     * other side of now from {@link #isInPeriod(int, Calendar)}, which absorbs a server clock
     * running ahead of the device. False for null.
     */
    public static boolean isInOtherPeriod(int minutes, Calendar moment) {
        if (moment == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        long time = moment.getTimeInMillis();
        return time > now && time - now <= minutes * MINUTE_MILLIS;
    }

    /**
     * Whether a backend date (any known shape) is already past. False when it cannot be parsed.
     */
    public static boolean isPastDate(String value) {
        Date date = parseDate(value);
        return date != null && date.before(new Date());
    }

    /**
     * Whether a date written with the given pattern is already past. False when it cannot be
     * parsed.
     */
    public static boolean isPastDate(String value, String pattern) {
        Date date = parseDate(value, pattern);
        return date != null && date.before(new Date());
    }

    /**
     * Whether the date falls on today. False for null.
     */
    public static boolean isCurrentDate(Date date) {
        return isSameDay(date, new Date());
    }

    /**
     * The time from start to end in milliseconds; negative when end is before start, 0 when
     * either is null.
     */
    public static long getDifference(Date start, Date end) {
        if (start == null || end == null) {
            return 0L;
        }
        return end.getTime() - start.getTime();
    }

    // ---------------------------------------------------------------------------------------
    // Calendar arithmetic
    // ---------------------------------------------------------------------------------------

    /**
     * The date moved by the given number of days (negative goes back), keeping its time of day.
     * Null stays null.
     */
    public static Date addDays(Date date, int days) {
        Calendar calendar = toCalendar(date);
        if (calendar == null) {
            return null;
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * The same day at the given hour, minute and second (milliseconds cleared). Null stays null.
     */
    public static Date withTime(Date date, int hour, int minute, int second) {
        Calendar calendar = toCalendar(date);
        if (calendar == null) {
            return null;
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The year of the date, or the current year for null.
     */
    public static int getYear(Date date) {
        Calendar calendar = toCalendar(date != null ? date : new Date());
        return calendar.get(Calendar.YEAR);
    }

    /**
     * The current year.
     */
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    // ---------------------------------------------------------------------------------------
    // Internals
    // ---------------------------------------------------------------------------------------

    private static Calendar toCalendar(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Parses the whole value with the pattern, not leniently: "2024-13-45" and trailing text
     * are rejected. Returns null on any failure, an invalid pattern included.
     */
    private static Date parseStrict(String value, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value, position);
            if (date == null || position.getIndex() != value.length()) {
                return null;
            }
            return date;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
