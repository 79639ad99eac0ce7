package com.meldaro.kids.breastfeeding.features.statistics.range;

import android.app.DatePickerDialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.support.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * The period spinner of the statistics screens shows R.array.arr_date_range: entry 0 is a period
 * the user picks, the others are the DateRangeValues presets at their positionInDateRangeArray.
 */
public final class StatisticsPeriod {

    public interface PeriodTarget {
        void periodPicked(@NonNull Date from, @NonNull Date to);
    }

    private StatisticsPeriod() {
    }

    @NonNull
    public static DateRange presetRange(int index) {
        for (DateRangeValues value : DateRangeValues.values()) {
            if (value.positionInDateRangeArray == index) {
                return DateRangeValues.getDateRangeBasedOnDateRangeValues(value);
            }
        }
        // Any index with no preset, entry 0 among them, falls back to the whole history.
        return DateRange.ALL;
    }

    /**
     * A picked period not stored yet covers everything.
     */
    @NonNull
    public static DateRange customRange(@Nullable Date from, @Nullable Date to) {
        DateRange range = new DateRange();
        if (from != null && to != null) {
            range.from = from;
            range.to = to;
        }
        return range;
    }

    /**
     * Asks for the first day, then for the last one (not before the first); the period runs from
     * the start of the first day to the end of the last.
     */
    public static void pick(@NonNull Context context, @NonNull DateRange current, @NonNull PeriodTarget target) {
        Calendar from = Calendar.getInstance();
        if (current.from != null) {
            from.setTime(current.from);
        }
        new DatePickerDialog(context, (view, year, month, day) -> {
            // set keeps the current time of day, so clearTime must follow it to start at midnight.
            from.set(year, month, day);
            DateUtils.clearTime(from);
            Calendar to = Calendar.getInstance();
            // The stored last day is offered only if it falls after the new first day; otherwise
            // today is offered.
            if (current.to != null && current.to.after(from.getTime())) {
                to.setTime(current.to);
            }
            DatePickerDialog last = new DatePickerDialog(context, (lastView, lastYear, lastMonth, lastDay) -> {
                to.set(lastYear, lastMonth, lastDay);
                // As with the first day, the time of day kept by set is replaced, here by the end
                // of the day.
                DateUtils.dayEnd(to);
                target.periodPicked(from.getTime(), to.getTime());
            }, to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH));
            // The minimum is the first day's midnight, so the first day itself can also be picked
            // as the last one.
            last.getDatePicker().setMinDate(from.getTimeInMillis());
            last.show();
        }, from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH)).show();
    }
}
