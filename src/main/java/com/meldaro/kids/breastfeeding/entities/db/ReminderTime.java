/*
 * Stores one reminder's daily schedule as up to twelve time-of-day slots and a period. For count
 * periods the period says how many slots are used. For the every-N-hours periods, time1 and time2
 * hold a start and an end, and the times between them are generated. updateEvery fills the slots
 * from a start and end hour, and updateFromList copies them from a list. getDates reads them back,
 * either as the first N slots or as a range stepped by the period's amount in hours. The slots are
 * shared by all of these, so changing the period without refilling them leaves slots laid out for
 * the old period.
 */
package com.meldaro.kids.breastfeeding.entities.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderPeriod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = ReminderTime.TABLE_REMINDER_TIMES)
public class ReminderTime extends IdEntity {
    public static final String COLUMN_BABY_ID = "baby_id";
    public static final String COLUMN_PERIOD = "period";
    public static final String COLUMN_REMINDER_ID = "reminder_id";
    public static final String TABLE_REMINDER_TIMES = "reminder_times";

    /**
     * A new instance starts with the Once period and its single slot at 12:00:00. The field
     * initializer sets the period before this body calls updateEvery.
     */
    public ReminderTime() {
        updateEvery(null, null);
    }

    /**
     * Decides how many slots getDates returns. For the every-N-hours periods, time1 and time2
     * instead hold the range start and end.
     */
    @DatabaseField(columnName = COLUMN_PERIOD, dataType = DataType.ENUM_STRING, canBeNull = false)
    public ReminderPeriod period = ReminderPeriod.Once;
    @DatabaseField(columnName = COLUMN_REMINDER_ID)
    public int reminderId;
    @DatabaseField(columnName = COLUMN_BABY_ID)
    public int babyId;
    /**
     * Only the time of day is written, as HH:mm:ss text, so the date part of every slot is dropped
     * when the row is stored.
     */
    @DatabaseField(columnName = "time_1", dataType = DataType.DATE_STRING, format = "HH:mm:ss")
    public Date time1;
    @DatabaseField(columnName = "time_2", dataType = DataType.DATE_STRING, format = "HH:mm:ss")
    private Date time2;
    @DatabaseField(columnName = "time_3", dataType = DataType.DATE_STRING, format = "HH:mm:ss")
    private Date time3;
    @DatabaseField(columnName = "time_4", dataType = DataType.DATE_STRING, format = "HH:mm:ss")
    private Date time4;
    @DatabaseField(columnName = "time_5", dataType = DataType.DATE_STRING, format = "HH:mm:ss")
    private Date time5;
    @DatabaseField(columnName = "time_6", dataType = DataType.DATE_STRING, format = "HH:mm:ss")
    private Date time6;
    @DatabaseField(columnName = "time_7", dataType = DataType.DATE_STRING, format = "HH:mm:ss")
    private Date time7;
    @DatabaseField(columnName = "time_8", dataType = DataType.DATE_STRING, format = "HH:mm:ss")
    private Date time8;
    @DatabaseField(columnName = "time_9", dataType = DataType.DATE_STRING, format = "HH:mm:ss")
    private Date time9;
    @DatabaseField(columnName = "time_10", dataType = DataType.DATE_STRING, format = "HH:mm:ss")
    private Date time10;
    @DatabaseField(columnName = "time_11", dataType = DataType.DATE_STRING, format = "HH:mm:ss")
    private Date time11;
    @DatabaseField(columnName = "time_12", dataType = DataType.DATE_STRING, format = "HH:mm:ss")
    private Date time12;

    /**
     * Arrays.asList gives a fixed-size list backed by the array, so items can't be added or
     * removed, and unset slots come through as null.
     */
    private List<Date> formatValues(Date... values) {
        return Arrays.asList(values);
    }

    /**
     * Returns null past the end of the list, so a short list clears the later slots instead of
     * leaving their old values.
     */
    private Date get(List<Date> dates, int index) {
        return index < dates.size() ? dates.get(index) : null;
    }

    /**
     * Count periods return the first N slots. For example, Thrice gives time1 to time3 even if
     * later slots still hold values. Every-N-hours periods are expanded by getEveryRangeDates.
     */
    public List<Date> getDates() {
        switch (period) {
            case Once:
                return formatValues(time1);
            case Twice:
                return formatValues(time1, time2);
            case Thrice:
                return formatValues(time1, time2, time3);
            case FourTimes:
                return formatValues(time1, time2, time3, time4);
            case FiveTimes:
                return formatValues(time1, time2, time3, time4, time5);
            case SixTimes:
                return formatValues(time1, time2, time3, time4, time5, time6);
            case SevenTimes:
                return formatValues(time1, time2, time3, time4, time5, time6, time7);
            case EightTimes:
                return formatValues(time1, time2, time3, time4, time5, time6, time7, time8);
            case NineTimes:
                return formatValues(time1, time2, time3, time4, time5, time6, time7, time8, time9);
            case TenTimes:
                return formatValues(time1, time2, time3, time4, time5, time6, time7, time8, time9, time10);
            case ElevenTimes:
                return formatValues(time1, time2, time3, time4, time5, time6, time7, time8, time9, time10, time11);
            case TwelveTimes:
                return formatValues(time1, time2, time3, time4, time5, time6, time7, time8, time9, time10, time11, time12);
            case EveryOneHour:
            case EveryTwoHours:
            case EveryThreeHours:
            case EveryFourHours:
            case EverySixHours:
            case EveryEightHours:
            case EveryTwelveHours:
                return getEveryRangeDates();
            default:
                throw new IllegalArgumentException("Invalid period for medication time: " + period);
        }
    }

    /**
     * Needs time1 and time2 set, since both are loaded into calendars. If the end is earlier than
     * the start, the end moves to the next day so ranges crossing midnight still work. The start
     * is always included, then each step adds period.amount hours while the result is not after
     * the end. For example, 08:00 to 22:00 with an amount of 4 gives 08, 12, 16 and 20, because 24
     * is past 22.
     */
    private List<Date> getEveryRangeDates() {
        if (!period.every) {
            throw new IllegalStateException("getEveryRangeDates is not applicable for " + period.position);
        }

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(this.time2);
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(this.time1);
        if (endCalendar.before(currentCalendar)) {
            endCalendar.add(Calendar.DATE, 1);
        }

        List<Date> dates = new ArrayList<Date>();
        dates.add(currentCalendar.getTime());
        currentCalendar.add(Calendar.HOUR_OF_DAY, period.amount);
        while (!endCalendar.before(currentCalendar)) {
            dates.add(currentCalendar.getTime());
            currentCalendar.add(Calendar.HOUR_OF_DAY, period.amount);
        }
        return dates;
    }

    /**
     * Only replaces the period. The slots stay as they are until updateEvery or updateFromList
     * refills them.
     */
    public void setPeriod(ReminderPeriod period) {
        this.period = period;
    }

    /**
     * Clears every slot, then rebuilds the slots for the current period from the hours of start
     * and end, using 8 and 22 when either is null. Only the minutes of start carry over. Seconds
     * and milliseconds are zeroed, and the date is today's.
     */
    public void updateEvery(Date start, Date end) {
        reset();

        time1 = start;
        time2 = end;

        int startHour = time1 == null ? 8 : time1.getHours();
        int endHour = time2 == null ? 22 : time2.getHours();
        int delta = 0;

        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 0);
        time.set(Calendar.MINUTE, time1 == null ? 0 : time1.getMinutes());
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);

        // Spacing in whole hours between evenly spread slots, using integer division. For example,
        // an amount of 3 with hours 8 and 22 gives 14 / 2 = 7, so slots fall at 8, 15 and 22. A
        // period whose amount is 1 or less keeps a spacing of 0.
        if (period.amount > 1) {
            delta = (endHour - startHour) / (period.amount - 1);
        }

        // multi-time periods fall through down to Thrice, filling every slot they need
        switch (period) {
            // Once and Twice ignore the given hours and use fixed times: 12:00 for Once, and 12:00
            // and 18:00 for Twice.
            case Once:
                time.set(Calendar.HOUR_OF_DAY, 12);
                time1 = time.getTime();
                break;
            case Twice:
                time.set(Calendar.HOUR_OF_DAY, 12);
                time1 = time.getTime();
                time.set(Calendar.HOUR_OF_DAY, 18);
                time2 = time.getTime();
                break;
            // Hours above 23 are not rejected here. A lenient Calendar rolls them into the next
            // day, and only the time of day survives storage.
            case TwelveTimes:
                time.set(Calendar.HOUR_OF_DAY, startHour + (11 * delta));
                time12 = time.getTime();
            case ElevenTimes:
                time.set(Calendar.HOUR_OF_DAY, startHour + (10 * delta));
                time11 = time.getTime();
            case TenTimes:
                time.set(Calendar.HOUR_OF_DAY, startHour + (9 * delta));
                time10 = time.getTime();
            case NineTimes:
                time.set(Calendar.HOUR_OF_DAY, startHour + (8 * delta));
                time9 = time.getTime();
            case EightTimes:
                time.set(Calendar.HOUR_OF_DAY, startHour + (7 * delta));
                time8 = time.getTime();
            case SevenTimes:
                time.set(Calendar.HOUR_OF_DAY, startHour + (6 * delta));
                time7 = time.getTime();
            case SixTimes:
                time.set(Calendar.HOUR_OF_DAY, startHour + (5 * delta));
                time6 = time.getTime();
            case FiveTimes:
                time.set(Calendar.HOUR_OF_DAY, startHour + (4 * delta));
                time5 = time.getTime();
            case FourTimes:
                time.set(Calendar.HOUR_OF_DAY, startHour + (3 * delta));
                time4 = time.getTime();
            // Every count period from Thrice upward ends here, so time1 always gets the start
            // hour.
            case Thrice:
                time.set(Calendar.HOUR_OF_DAY, startHour);
                time1 = time.getTime();
                time.set(Calendar.HOUR_OF_DAY, startHour + delta);
                time2 = time.getTime();
                time.set(Calendar.HOUR_OF_DAY, startHour + (2 * delta));
                time3 = time.getTime();
                break;
            case EveryOneHour:
            case EveryTwoHours:
            case EveryThreeHours:
            case EveryFourHours:
            case EverySixHours:
            case EveryEightHours:
            case EveryTwelveHours:
                // Only the start and end hours are kept, in time1 and time2. getEveryRangeDates
                // later derives the individual times from them.
                time.set(Calendar.HOUR_OF_DAY, startHour);
                time1 = time.getTime();
                time.set(Calendar.HOUR_OF_DAY, endHour);
                time2 = time.getTime();
                break;
            default:
                throw new IllegalArgumentException("Invalid period for medication time: " + period);
        }
    }

    /**
     * Stops slots from a longer earlier period from surviving a switch to a shorter one.
     */
    private void reset() {
        time1 = null;
        time2 = null;
        time3 = null;
        time4 = null;
        time5 = null;
        time6 = null;
        time7 = null;
        time8 = null;
        time9 = null;
        time10 = null;
        time11 = null;
        time12 = null;
    }

    /**
     * An empty list falls back to the default slots for the current period. Otherwise the slots
     * are copied in order, entries past the twelfth are ignored, and slots beyond the list's size
     * are set to null. The period is not changed.
     */
    public void updateFromList(List<Date> times) {
        if (times.isEmpty()) {
            updateEvery(null, null);
        } else {
            time1 = get(times, 0);
            time2 = get(times, 1);
            time3 = get(times, 2);
            time4 = get(times, 3);
            time5 = get(times, 4);
            time6 = get(times, 5);
            time7 = get(times, 6);
            time8 = get(times, 7);
            time9 = get(times, 8);
            time10 = get(times, 9);
            time11 = get(times, 10);
            time12 = get(times, 11);
        }
    }
}
