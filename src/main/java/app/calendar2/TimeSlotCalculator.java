/*
 * Turns GenericField date ranges into time-of-day labels on a five-minute grid. isFieldOnDay and
 * filterFieldsByDate parse each field's start and finish strings with patterns from StringDecoder
 * and test a date against that range with DateUtils.isBetween. buildSlotLabels takes the matching
 * fields and, for each one, clips its range to the given day and emits labels. buildDaySlots does
 * not use the fields and lists every five-minute mark of the current day. The fields list is held
 * by reference and only read.
 */
package app.calendar2;

import com.valtevel.woworker.beans.GenericField;

import api.parser.DateUtils;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TimeSlotCalculator {

    private final ArrayList<GenericField> fields;

    public TimeSlotCalculator(ArrayList<GenericField> fields) {
        this.fields = fields;
    }


    /**
     * Appends the field's parsed start first, before any clipping. It then clips the range to
     * slotDate's day, using 00:00:00 or 23:59:59 where the field begins before or ends after that
     * day. Next come labels at each following five-minute mark, then the finish.
     */
    private void addSlotLabels(ArrayList<String> slotLabels, GenericField field, Date slotDate) {
        Date slotStart = DateUtils.parseDate(field.getStartDate());
        Date finishDate = DateUtils.parseDate(field.getFinishDate());
        slotLabels.add(DateUtils.formatDate(slotStart, StringDecoder.decode(-391603692178877L)));
        Date slotFinish;

        if (DateUtils.isSameDay(slotDate, slotStart) && DateUtils.isSameDay(slotDate, finishDate)) {
            //do nothing
            slotFinish = finishDate;
        } else if (DateUtils.isSameDay(slotDate, slotStart)) {
            //set the finishDate of the day
            slotFinish = DateUtils.withTime(slotDate, 23, 59, 59);
        } else if (DateUtils.isSameDay(slotDate, finishDate)) {
            //set the start of the day
            slotStart = DateUtils.withTime(slotDate, 0, 0, 0);
            slotFinish = finishDate;
        } else {
            slotFinish = DateUtils.withTime(slotDate, 23, 59, 59);
            slotStart = DateUtils.withTime(slotDate, 0, 0, 0);
        }

        // Each pass rounds up to the next multiple of five minutes, advancing 1 to 5 minutes, so
        // the loop ends; seconds are kept. Example: start 10:07, finish 10:18 gives 10:10, then
        // 10:15; 10:20 is not before the finish, so 10:18 is added and the loop stops.
        while (slotStart.before(slotFinish)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(slotStart);
            int minutes = calendar.get(Calendar.MINUTE);
            calendar.add(Calendar.MINUTE, 5 - minutes % 5);
            slotStart = calendar.getTime();

            if (slotStart.before(slotFinish)) {
                slotLabels.add(DateUtils.formatDate(slotStart, StringDecoder.decode(-391629461982653L)));
            } else {
                slotLabels.add(DateUtils.formatDate(slotFinish, StringDecoder.decode(-391655231786429L)));
            }

        }
    }

    /**
     * Builds midnight of the given day; currentMonth goes straight into Calendar.MONTH, so it is
     * zero-based. Returns true at the first field whose range contains that midnight, and false
     * when nothing matches or the list is empty.
     */
    public boolean isFieldOnDay(int day, int currentMonth, int currentYear) {
        boolean isFieldOnThisDay = false;
        Calendar dayDate = Calendar.getInstance();
        dayDate.set(Calendar.YEAR, currentYear);
        dayDate.set(Calendar.MONTH, currentMonth);
        dayDate.set(Calendar.DAY_OF_MONTH, day);
        dayDate.set(Calendar.HOUR_OF_DAY, 0);
        dayDate.set(Calendar.MINUTE, 0);
        dayDate.set(Calendar.SECOND, 0);
        dayDate.set(Calendar.MILLISECOND, 0);


        for (GenericField f : fields) {
            Date fieldStartDate = DateUtils.parseDate(f.getStartDate(), StringDecoder.decode(-391414713617853L));
            Date fieldFinishDate = DateUtils.parseDate(f.getFinishDate(), StringDecoder.decode(-391461958258109L));
            boolean insideTheRange = DateUtils.isBetween(fieldStartDate, fieldFinishDate, dayDate.getTime());
            if (insideTheRange) {
                isFieldOnThisDay = true;
                break;
            }
        }

        return isFieldOnThisDay;
    }

    /**
     * Concatenates per-field labels in list order, so overlapping fields give repeated labels; an
     * empty list gives an empty result.
     */
    public ArrayList<String> buildSlotLabels(ArrayList<GenericField> fieldsInThisDay, Date slotDate) {
        ArrayList<String> slotLabels = new ArrayList<>();

        for (GenericField f : fieldsInThisDay) {
            addSlotLabels(slotLabels, f, slotDate);
        }

        return slotLabels;
    }

    /**
     * Starts at 00:00:00 today, leaving milliseconds as they were, and adds a label every five
     * minutes while the day of month is unchanged. The do-while records midnight first, giving 288
     * labels on a 24-hour day.
     */
    public ArrayList<String> buildDaySlots() {
        ArrayList<String> slotLabels = new ArrayList<>();
        Calendar startSlot = Calendar.getInstance();
        startSlot.set(Calendar.HOUR_OF_DAY, 0);
        startSlot.set(Calendar.MINUTE, 0);
        startSlot.set(Calendar.SECOND, 0);
        int startDay = startSlot.get(Calendar.DAY_OF_MONTH);
        int interval = 5;

        do {
            Date slotStart = startSlot.getTime();
            slotLabels.add(DateUtils.formatDate(slotStart, StringDecoder.decode(-391681001590205L)));
            startSlot.add(Calendar.MINUTE, interval);
        } while (startDay == startSlot.get(Calendar.DAY_OF_MONTH));

        return slotLabels;
    }

    /**
     * Works like isFieldOnDay but keeps every matching field, and tests slotDate as passed,
     * without resetting it to midnight.
     */
    public ArrayList<GenericField> filterFieldsByDate(Date slotDate) {
        ArrayList<GenericField> fieldsInThisDay = new ArrayList<>();

        for (GenericField f : fields) {
            Date fieldStartDate = DateUtils.parseDate(f.getStartDate(), StringDecoder.decode(-391509202898365L));
            Date fieldFinishDate = DateUtils.parseDate(f.getFinishDate(), StringDecoder.decode(-391556447538621L));
            boolean insideTheRange = DateUtils.isBetween(fieldStartDate, fieldFinishDate, slotDate);

            if (insideTheRange) {
                fieldsInThisDay.add(f);
            }
        }

        return fieldsInThisDay;
    }
}
