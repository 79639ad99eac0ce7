/*
 * Formats and parses dates and durations for display and storage, and sets or shifts Calendar and
 * Date fields. The formatDuration methods take milliseconds and split them with the TO_*
 * constants; secondsToString and getMinutes take seconds. Each formatter builds a new
 * SimpleDateFormat per call, using the default locale and time zone. The two pattern getters read
 * the 24-hour preference from the default SharedPreferences, which defaults to true when unset.
 */
package com.meldaro.kids.breastfeeding.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meldaro.kids.breastfeeding.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * These are millisecond counts per second, minute and hour; TO_HOURS is 3,600,000 and fits in
     * an int.
     */
    private static final int TO_SECONDS = 1000;
    private static final int TO_MINUTES = 60 * TO_SECONDS;
    private static final int TO_HOURS = 60 * TO_MINUTES;

    /**
     * Seconds are dropped and minutes are not zero-padded: 5,430,000 ms gives "1:30", and 65
     * minutes gives "1:5".
     */
    public static String formatDuration(long timeDuration) {
        int hours = (int) (timeDuration / TO_HOURS);
        timeDuration %= TO_HOURS;

        int minutes = (int) (timeDuration / TO_MINUTES);
        timeDuration %= TO_MINUTES;

        return String.format("%1d:%1d", hours, minutes);
    }

    /**
     * Picks one of three shapes: hours and minutes, hours only when minutes are zero, or minutes
     * only when hours are zero. For example, 7,200,000 ms gives "2" plus the hours label, and
     * anything under a minute gives "0" plus the minutes label.
     */
    public static String formatDuration(Context context, long timeDuration) {
        int hours = (int) (timeDuration / TO_HOURS);
        timeDuration %= TO_HOURS;

        int minutes = (int) (timeDuration / TO_MINUTES);
        timeDuration %= TO_MINUTES;

        String result;
        if (hours != 0) {
            if (minutes != 0) {
                String hourStr = context.getResources().getString(R.string.app_hours_short);
                String minStr = context.getResources().getString(R.string.app_minutes_short);
                result = String.format("%1d %s %1d %s", hours, hourStr, minutes, minStr);
            } else {
                String hourStr = context.getResources().getString(R.string.app_hours_short);
                result = String.format("%1d %s", hours, hourStr);
            }
        } else {
            String minStr = context.getResources().getString(R.string.app_minutes_short);
            result = String.format("%1d %s", minutes, minStr);
        }
        return result;
    }

    /**
     * Uses the same pattern as dbParse, so stored strings round-trip to the second; milliseconds
     * are lost.
     */
    public static String dbFormat(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }

    public static String format(Date date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }


    public static String timeFormat(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(date);
    }

    public static String shortTimeFormat(Date date) {
        // 12-hour clock with an AM/PM marker; the hour is not padded.
        SimpleDateFormat dateFormat = new SimpleDateFormat("h:mm a");
        return dateFormat.format(date);
    }

    public static String dateFormat(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    public static String dateShortFormat(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        return dateFormat.format(date);
    }

    /**
     * An unparseable string yields the current time rather than an exception.
     */
    public static Date dbParse(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date result;
        try {
            result = formatter.parse(date);
        } catch (ParseException e) {
            result = new Date();
        }
        return result;
    }

    /**
     * Under 60 it shows seconds only. 125 gives minutes 2 and left 5, so "2" plus the minutes
     * label and "5" plus the seconds label. 120 gives the minutes part followed by a trailing
     * space.
     */
    public static String secondsToString(long seconds, Context context) {
        String secondsStr = " " + context.getString(R.string.app_seconds_short);
        String result;
        if (seconds < 60) {
            result = seconds + secondsStr;
        } else {
            long minutes = seconds / 60;
            long left = seconds - minutes * 60;
            result = minutes + " " + context.getString(R.string.app_minutes_short) +
                    " " + (left == 0 ? "" : left + secondsStr);
        }
        return result;
    }

    /**
     * Calendar.add carries into larger fields, so adding 90 MINUTE to 23:00 moves to 00:30 the
     * next day.
     */
    public static Date addTime(Date date, int field, int value) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(field, value);
        return c.getTime();
    }

    /**
     * Rounds up only below one minute: 45 gives 1 and 0 gives 0. From 60 up it floors, so 125
     * gives 2.
     */
    public static long getMinutes(long duration) {
        //duration in seconds
        long minutes = duration / 60;
        if (minutes <= 0) {
            duration %= 60;
            if (duration != 0) {
                minutes = 1;
            } else {
                minutes = 0;
            }
        }

        return minutes;
    }

    public static void setTime(Calendar c, int hour, int minute, int seconds) {
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, seconds);
        // Milliseconds are zeroed so that two calendars set to the same time compare equal.
        c.set(Calendar.MILLISECOND, 0);
    }

    public static void clearTime(Calendar c) {
        setTime(c, 0, 0, 0);
    }

    /**
     * The end of the day is 23:59:59.000, not the last millisecond.
     */
    public static void maxTime(Calendar c) {
        setTime(c, 23, 59, 59);
    }

    /**
     * Calendar is lenient by default, so an out-of-range value rolls over; for example, MINUTE 75
     * becomes 15 minutes into the next hour.
     */
    public static Date set(Date date, int field, int value) {
        Calendar c = getCalendar(date);
        c.set(field, value);
        return c.getTime();
    }

    private static Calendar getCalendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    /**
     * A row pattern with day and month name, then 24-hour or 12-hour time, chosen by the
     * preference.
     */
    public static String getLowRowDateTimeFormat(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean is24hours = preferences.getBoolean(context.getString(R.string.key_24_hour_format), true);
        return is24hours ? "dd MMM HH:mm" : "dd MMM h:mm a";
    }

    public static String getSmallWidgetDateTimeFormat(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean is24hours = preferences.getBoolean(context.getString(R.string.key_24_hour_format), true);
        // The same choice as the row pattern, with a newline between date and time.
        return is24hours ? "dd MMM\nHH:mm" : "dd MMM\nh:mm a";
    }
}
