/*
 * Static date and duration helpers for the feeding app. They set or clear the time fields of a
 * Calendar, format Dates through Android's locale-aware formatDateTime, and turn elapsed seconds
 * or milliseconds into localized strings built from string resources. They also read and write
 * fixed-pattern date strings for storage, settings and spreadsheet export, and count calendar days
 * between dates. Calendar-setting helpers change the instance they are given, while daysBetween
 * works on clones. Every SimpleDateFormat is created inside its own call, so no formatter state is
 * shared.
 */
package com.meldaro.kids.breastfeeding.support.utils;

import static android.text.format.DateUtils.FORMAT_NO_YEAR;
import static android.text.format.DateUtils.FORMAT_NUMERIC_DATE;
import static android.text.format.DateUtils.FORMAT_SHOW_DATE;
import static android.text.format.DateUtils.FORMAT_SHOW_TIME;
import static android.text.format.DateUtils.FORMAT_SHOW_YEAR;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.library.common.utils.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {
    private static final int DEFAULT_CLEAN_VALUE = 0;

    private static final String EXCEL_DATE_FORMAT = "dd.MM.yyyy";
    private static final String SETTINGS_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static final String FEEDBACK_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Changes the given Calendar in place and leaves hours and minutes as they are.
     */
    public static void clearSeconds(Calendar calendar) {
        calendar.set(Calendar.SECOND, DEFAULT_CLEAN_VALUE);
        calendar.set(Calendar.MILLISECOND, DEFAULT_CLEAN_VALUE);
    }

    /**
     * Moves the Calendar in place to the last millisecond of its own day, for use as an inclusive
     * end bound.
     */
    public static void dayEnd(Calendar calendar) {
        setTime(calendar, 23, 59, 59, 999);
    }

    public static Calendar clearTime(Calendar now) {
        return setTime(now, 0, 0, 0, 0);
    }

    /**
     * Sets the fields on the given instance and returns that same object, so clearTime hands back
     * its argument rather than a copy.
     */
    public static Calendar setTime(Calendar now, int h, int mi, int s, int ms) {
        now.set(Calendar.HOUR_OF_DAY, h);
        now.set(Calendar.MINUTE, mi);
        now.set(Calendar.SECOND, s);
        now.set(Calendar.MILLISECOND, ms);
        return now;
    }

    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    /**
     * Uses the same flags as dateShortFormat, so both give the same numeric month and day in the
     * device's locale order.
     */
    public static String dateFormatWithoutYear(Context context, Date date) {
        int flags = FORMAT_NUMERIC_DATE | FORMAT_NO_YEAR;
        return android.text.format.DateUtils.formatDateTime(context, date.getTime(), flags);
    }

    public static String timeFormat(Context context, Date date) {
        return android.text.format.DateUtils.formatDateTime(context, date.getTime(),
                FORMAT_SHOW_TIME);
    }

    public static String dateShortFormat(Context context, Date date) {
        int flags = FORMAT_NUMERIC_DATE | FORMAT_NO_YEAR;
        return android.text.format.DateUtils.formatDateTime(context, date.getTime(), flags);
    }

    public static String dateFormat(Context context, Date date) {
        int flags = FORMAT_NUMERIC_DATE | FORMAT_SHOW_YEAR;
        return android.text.format.DateUtils.formatDateTime(context, date.getTime(), flags);
    }

    public static String dateTimeFormat(Context context, Date date) {
        int flags = FORMAT_NUMERIC_DATE | FORMAT_SHOW_YEAR | FORMAT_SHOW_TIME | FORMAT_SHOW_DATE;
        return android.text.format.DateUtils.formatDateTime(context, date.getTime(), flags);
    }

    /**
     * Integer division truncates, so 7199 seconds gives 1.
     */
    public static long getHoursFromSeconds(long seconds) {
        return seconds / 3600;
    }

    /**
     * Compares calendar days in the default time zone, not a 24-hour distance, so 23:59 and 00:01
     * of the next day are not the same date.
     */
    public static boolean isTheSameDate(@NonNull Date d1, @NonNull Date d2) {
        Calendar cal1 = getCalendar(d1);
        Calendar cal2 = getCalendar(d2);
        return isTheSameDate(cal1, cal2);
    }

    public static boolean isTheSameDate(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    @SuppressLint("SimpleDateFormat")
    public static String format(Date date, String format) {
        // Uses the default locale for any text fields in the pattern.
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * Calendar.add adjusts larger fields and clamps the day, so adding one month to January 31
     * gives the last day of February.
     */
    public static Date addTime(Date date, int field, int value) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(field, value);
        return c.getTime();
    }

    /**
     * Number of seconds in each unit. The formatters divide a seconds value by these.
     */
    private static final int TO_SECONDS = 1;
    private static final int TO_MINUTES = 60;
    private static final int TO_HOURS = 60 * 60;
    private static final int TO_DAYS = 60 * 60 * 24;

    @NonNull
    public static String formatLastRecordDuration(@NonNull Context context, long value, boolean isNewLine) {
        int ago = (int) TimeUnit.MILLISECONDS.toDays(value);
        if (ago > 365) {
            return "> " + (ago / 365) + " " + context.getString(R.string.years);
        } else if (ago >= 2) {
            return ago + " " + context.getString(R.string.days) + (isNewLine ? "\n" : " ") + context.getString(R.string.ago);
        } else {
            // Milliseconds left after the whole days are removed, from which hours are truncated.
            long ms = value - TimeUnit.DAYS.toMillis(ago);
            int hours = (int) TimeUnit.MILLISECONDS.toHours(ms);
            if (ago > 0) {
                if (hours > 0) {
                    return ago + " " + context.getString(R.string.days) + (isNewLine ? "\n" : " ") + hours + " " + context.getString(R.string.hours);
                }
                return ago + " " + context.getString(R.string.days) + (isNewLine ? "\n" : " ") + context.getString(R.string.ago);
            } else {
                long ms2 = ms - TimeUnit.HOURS.toMillis(hours);
                int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(ms2);
                int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(ms2) % 60);
                // Rounds to the nearest minute only in the under-a-day branch. For 59 min 45 s,
                // minutes becomes 60, carries to 1 hour 0 minutes, and the result is the hours
                // text plus "ago".
                if (seconds >= 30) {
                    minutes++;
                    if (minutes == 60) {
                        minutes = 0;
                        hours++;
                    }
                }
                if (hours > 0) {
                    if (minutes > 0) {
                        return hours + " " + context.getString(R.string.hours) + (isNewLine ? "\n" : " ") + minutes + " " + context.getString(R.string.minutes);
                    }
                    return hours + " " + context.getString(R.string.hours) + (isNewLine ? "\n" : " ") + context.getString(R.string.ago);
                } else {
                    if (minutes > 0) {
                        return minutes + " " + context.getString(R.string.minutes) + (isNewLine ? "\n" : " ") + context.getString(R.string.ago);
                    } else {
                        // Anything that rounds to zero minutes, for example 20 seconds, is shown
                        // as "< 1" minutes ago.
                        return "< 1 " + context.getString(R.string.minutes) + (isNewLine ? "\n" : " ") + context.getString(R.string.ago);
                    }
                }
            }
        }
    }

    @NonNull
    public static Calendar setHoursAndMinutes(@NonNull Calendar cal, int hour, int minute) {
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    public static String formatIntervalFromMillis(@NonNull Context context, long millis) {
        // Truncates to whole seconds first, so 1999 ms counts as 1 second.
        return formatDaysAndHoursOrHoursAndMinutes(context, millis / 1000);
    }

    /**
     * Counts whole calendar months from the year and month fields, shifts from forward by that
     * many months, and requires the shifted date to fall on the same day as to. Jan 15 to Apr 15
     * gives 3, which is true for partCount 3 and false for 2. Because of day clamping, Jan 31 to
     * Feb 28 of a non-leap year also counts as one month. Time of day is ignored. When the days
     * match, partCount must not be zero, or the modulo throws ArithmeticException.
     */
    public static boolean fullMonthsBetween(@NonNull Date from,
                                            @NonNull Date to,
                                            int partCount) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(from);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(to);
        int month = (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR))
                * 12 + c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
        c1.add(Calendar.MONTH, month);
        return daysBetween(c1, c2) == 0 // full days between
                && month % partCount == 0; // only selected months
    }

    /**
     * Less than a full day is handed to formatHoursAndMinutes. Otherwise hours are rounded on
     * minutes of 30 or more and may carry into days, so 1 day 23 h 40 min gives 2 days with no
     * hours part.
     */
    public static String formatDaysAndHoursOrHoursAndMinutes(Context context, long seconds) {
        int days = (int) (seconds / TO_DAYS);
        long secondsWithoutDays = seconds % TO_DAYS;
        int hours = (int) (secondsWithoutDays / TO_HOURS);
        long secondsWithoutHours = secondsWithoutDays % TO_HOURS;
        int minutes = (int) (secondsWithoutHours / TO_MINUTES);

        String string = "";
        if (days == 0) {
            return formatHoursAndMinutes(context, seconds);
        }
        if (minutes >= 30) {
            hours++;

            if (hours == 24) {
                hours = 0;
                days++;
            }
        }
        if (hours != 0) {
            string += AppUtils.format(days) + " " + context.getString(R.string.days);
            string += " " + AppUtils.format(Math.abs(hours)) + " " + context.getString(R.string.hours);
        } else {
            string += AppUtils.format(days) + " " + context.getString(R.string.days);
        }
        return string;
    }

    /**
     * Rounds to the nearest minute on seconds of 30 or more, with carry into hours, so 3599 s
     * gives 1 hour and no minutes part. Totals under 30 seconds give "< 1" minutes.
     */
    public static String formatHoursAndMinutes(@NonNull Context context, long seconds) {
        int hours = (int) (seconds / TO_HOURS);
        long secondsWithoutHours = seconds % TO_HOURS;
        int minutes = (int) (secondsWithoutHours / TO_MINUTES);
        long secondsWithoutMinutes = secondsWithoutHours % TO_MINUTES;
        int seconds1 = (int) secondsWithoutMinutes;

        String string = "";
        if (seconds1 >= 30) {
            minutes++;

            if (minutes == 60) {
                minutes = 0;
                hours++;
            }
        }
        if (hours != 0) {
            if (minutes != 0) {
                string += AppUtils.format(hours) + " " + context.getString(R.string.hours);
                string += " " + AppUtils.format(Math.abs(minutes)) + " " + context.getString(R.string.minutes);
            } else {
                string += AppUtils.format(hours) + " " + context.getString(R.string.hours);
            }
        } else {
            if (minutes == 0) {
                string = "< " + AppUtils.format(1) + " " + context.getString(R.string.minutes);
            } else {
                string += AppUtils.format(minutes) + " " + context.getString(R.string.minutes);
            }
        }
        return string;
    }

    /**
     * Exact, with no rounding. Zero parts are left out and trim removes the leading space when
     * hours are zero, so 61 s gives 1 minute 1 second and 0 gives an empty string.
     */
    public static String formatHoursWithMinutesAndSeconds(Context context, long seconds) {
        int hours = (int) (seconds / TO_HOURS);
        long secondsWithoutHours = seconds % TO_HOURS;
        int minutes = (int) (secondsWithoutHours / TO_MINUTES);
        long secondsWithoutMinutes = secondsWithoutHours % TO_MINUTES;
        int seconds1 = (int) secondsWithoutMinutes;

        String string = "";
        if (hours != 0) {
            string += AppUtils.format(hours) + " " + context.getString(R.string.hours);
        }
        if (minutes != 0) {
            string += " " + AppUtils.format(minutes) + " " + context.getString(R.string.minutes);
        }
        if (seconds1 != 0) {
            string += " " + AppUtils.format(seconds1) + " " + context.getString(R.string.seconds);
        }

        return string.trim();
    }

    /**
     * Never shows hours, so 3725 s gives 62 minutes 5 seconds. Any value under 60, including 0, is
     * shown in seconds only.
     */
    public static String formatMinutesAndSeconds(Context context, long seconds) {
        if (seconds < 60) {
            return AppUtils.format(seconds) + " " + context.getString(R.string.seconds);
        }
        long minutes = seconds / 60;
        long secondsWithoutMinutes = seconds - 60 * minutes;
        if (secondsWithoutMinutes == 0) {
            return AppUtils.format(minutes) + " " + context.getString(R.string.minutes);
        }
        String string = AppUtils.format(minutes) + " " + context.getString(R.string.minutes);
        string += " " + AppUtils.format(secondsWithoutMinutes) + " " + context.getString(R.string.seconds);
        return string;
    }

    /**
     * Returns a new Calendar in the default time zone and locale, set to the given instant.
     */
    public static Calendar getCalendar(Date date) {
        Calendar date1 = Calendar.getInstance();
        date1.setTime(date);
        return date1;
    }

    /**
     * Falls back to the current time when parsing fails.
     */
    public static Date dbParse(String text) {
        return dbParse(text, new Date());
    }

    @SuppressLint("SimpleDateFormat")
    public static Date dbParse(String text, Date defaultValue) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return sdf.parse(text);
        } catch (Exception ex) {
            return defaultValue;
        }
    }


    @SuppressLint("SimpleDateFormat")
    public static String dbFormat(Date date) {
        return (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(date);
    }

    public static int daysBetween(Date one, Date two) {
        return daysBetween(getCalendar(one), getCalendar(two));
    }

    /**
     * Counts calendar-day boundaries between the two dates in either order, ignoring time of day.
     * It clones both Calendars so the caller's instances are not changed.
     */
    public static int daysBetween(Calendar date1, Calendar date2) {
        date1 = (Calendar) date1.clone();
        date2 = (Calendar) date2.clone();

        // the later year goes first
        if (date2.get(Calendar.YEAR) > date1.get(Calendar.YEAR)) {
            Calendar reverse = date1;
            date1 = date2;
            date2 = reverse;
        }

        int day1 = date1.get(Calendar.DAY_OF_YEAR);
        int day2 = date2.get(Calendar.DAY_OF_YEAR);
        // Within one year, the difference of DAY_OF_YEAR is the answer.
        if (date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR)) {
            return Math.abs(day1 - day2);
        }
        int extraDays = 0;

        int dayOfYear1 = date1.get(Calendar.DAY_OF_YEAR);

        int dayOfYear2 = date2.get(Calendar.DAY_OF_YEAR);

        // Steps the later date back one year at a time and adds the length of each year it lands
        // in. Dec 31 2023 to Jan 1 2024 adds 365 once, and then 365 - 365 + 1 gives 1.
        while (date1.get(Calendar.YEAR) > date2.get(Calendar.YEAR)) {
            date1.add(Calendar.YEAR, -1);
            extraDays = extraDays + date1.getActualMaximum(Calendar.DAY_OF_YEAR);
        }

        extraDays = extraDays - dayOfYear2 + dayOfYear1;

        return extraDays;
    }

    @SuppressLint("SimpleDateFormat")
    @NonNull
    public static String getDateAsStringToExcel(@NonNull Date date) {
        // Day.month.year with the default locale, used for the spreadsheet export text.
        return (new SimpleDateFormat(EXCEL_DATE_FORMAT)).format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatSettingsDate(Date date) {
        // Formats with Locale.ENGLISH so the numeric digits do not depend on the device locale.
        return (new SimpleDateFormat(SETTINGS_DATE_FORMAT, Locale.ENGLISH)).format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public static Date parseSettingsDate(String date) {
        // Returns null for empty input, and also for a failed parse after logging it, so callers
        // must handle null.
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            return (new SimpleDateFormat(SETTINGS_DATE_FORMAT)).parse(date);
        } catch (Exception ex) {
            Logger.e(ex);
            return null;
        }
    }

    /**
     * Clock-style text: hours are unpadded and left out when zero, and minutes and seconds are
     * always two digits. 3725 gives "1:02:05" and 65 gives "01:05".
     */
    public static String formatSecondsToHoursAndMinutesAndSeconds(int seconds) {
        int h = seconds / 3600;
        int m = (seconds % 3600);
        StringBuilder stringBuilder = new StringBuilder();
        if (h > 0) {
            stringBuilder.append(h).append(":");
        }
        int minutes = m / 60;
        int second = m % 60;
        if (minutes < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(minutes).append(":");
        if (second < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(second);
        return stringBuilder.toString();
    }
}
