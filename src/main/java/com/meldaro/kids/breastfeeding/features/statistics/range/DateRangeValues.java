/*
 * Statistics period choices shown in a spinner, each turned into concrete from/to dates using the
 * current time. getDateRangeByPosition and getValueFromString map a spinner position or a stored
 * name back to a constant. getDateRangeBasedOnDateRangeValues then builds a DateRange whose to is
 * the end of the last covered day and whose from is the start of the first.
 */
package com.meldaro.kids.breastfeeding.features.statistics.range;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.reminders.list.SpinnerItem;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;

import java.util.Calendar;

public enum DateRangeValues implements SpinnerItem {
    /**
     * position is the spinner id; positionInDateRangeArray is one higher, so getTitle never reads
     * index 0 of arr_date_range.
     */
    ALL(0, 1),
    TODAY(1, 2),
    YESTERDAY(2, 3),
    LAST_7_DAYS(3, 4),
    LAST_30_DAYS(4, 5),
    LAST_90_DAYS(5, 6);

    public final int position;
    public final int positionInDateRangeArray;

    DateRangeValues(int position, int positionInDateRangeArray) {
        this.position = position;
        this.positionInDateRangeArray = positionInDateRangeArray;
    }

    @Override
    public int getId() {
        return position;
    }

    @Override
    public String getTitle(@NonNull Context ctx) {
        String[] dateRanges = ctx.getResources().getStringArray(R.array.arr_date_range);
        return dateRanges[positionInDateRangeArray];
    }

    @NonNull
    public static DateRangeValues getDateRangeByPosition(int position, @NonNull BreastFeedingSettings settings) {
        for (DateRangeValues value : DateRangeValues.values()) {
            if (value.position == position) {
                return value;
            }
        }
        // Any position that matches no constant falls back to YESTERDAY, not ALL.
        return YESTERDAY;
    }

    @NonNull
    public static DateRange getDateRangeBasedOnDateRangeValues(DateRangeValues dateRangeValues) {
        DateRange dateRange = new DateRange();

        Calendar calendar = Calendar.getInstance();

        switch (dateRangeValues) {
            case ALL:
                // ALL returns the shared DateRange.ALL instance with null bounds, so changing its
                // fields would affect every caller that received it.
                dateRange = DateRange.ALL;
                break;

            case TODAY:
                DateUtils.dayEnd(calendar);
                dateRange.to = calendar.getTime();

                DateUtils.clearTime(calendar);
                dateRange.from = calendar.getTime();
                break;

            case YESTERDAY:
                DateUtils.dayEnd(calendar);
                // dayEnd runs before the day is subtracted, so to becomes the end of yesterday and
                // clearTime then gives yesterday's start.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                dateRange.to = calendar.getTime();

                DateUtils.clearTime(calendar);
                dateRange.from = calendar.getTime();
                break;

            case LAST_7_DAYS:
                DateUtils.dayEnd(calendar);
                dateRange.to = calendar.getTime();

                DateUtils.clearTime(calendar);
                // Minus 6 rather than 7 because today counts: run on a Wednesday, from is midnight
                // of the previous Thursday, seven days in all.
                calendar.add(Calendar.DAY_OF_MONTH, -6);
                dateRange.from = calendar.getTime();
                break;

            case LAST_30_DAYS:
                DateUtils.dayEnd(calendar);
                dateRange.to = calendar.getTime();

                DateUtils.clearTime(calendar);
                // In a Gregorian calendar, adding to DAY_OF_WEEK shifts by whole days just like
                // DAY_OF_MONTH, so the range covers today plus the 29 days before it.
                calendar.add(Calendar.DAY_OF_WEEK, -29);
                dateRange.from = calendar.getTime();
                break;

            case LAST_90_DAYS:
                DateUtils.dayEnd(calendar);
                dateRange.to = calendar.getTime();

                DateUtils.clearTime(calendar);
                calendar.add(Calendar.DAY_OF_WEEK, -89);
                dateRange.from = calendar.getTime();
                break;
        }

        return dateRange;
    }

    public static DateRangeValues getValueFromString(@NonNull String s) {
        for (DateRangeValues value : DateRangeValues.values()) {
            // Matches a constant name case-insensitively, e.g. "last_7_days" gives LAST_7_DAYS;
            // unmatched text returns ALL.
            if (value.toString().toLowerCase().equals(s.toLowerCase())) {
                return value;
            }
        }
        return ALL;
    }
}
