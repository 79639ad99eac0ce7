/*
 * Builds a day-by-day sleep chart for the current baby. initializeChart loads sleep records into
 * the inherited recordsList and calls setData. fillDayElements files each record, and the day
 * pieces that splitByDaysIfLongDuration returns for it, into dayItems by date. organizeData orders
 * the days, seeds graphItems with the first day and turns each day's records into stacked bars
 * measured in seconds since midnight. The injected fields are filled in onAttach and reach the
 * base class through the three accessor overrides.
 */
package com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.data.BarEntry;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.dayelement.DayItem;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.BaseTimeBasedFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.ComparatorDispatcher;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRange;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SleepTabFragment extends BaseTimeBasedFragment {

    @Inject
    DataRepository dataRepository;
    @Inject
    BreastFeedingSettings breastFeedingSettings;
    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    @Override
    public DataRepository dataRepository() {
        return dataRepository;
    }

    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @NonNull
    @Override
    public BreastFeedingThemeManager breastFeedingThemeManager() {
        return breastFeedingThemeManager;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach so the three fields are already set for anything
        // the base class does while attaching.
        BreastFeedingApplication.appComponent.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vc_time_based_sleep, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after super.onViewCreated, so base-class code that runs inside that call does not
        // yet see the SLEEP value set here.
        recordType = RecordType.SLEEP;
    }

    @Override
    public void initializeChart() {
        // Does nothing while recordsList is null; otherwise the list is rebuilt from empty on
        // every call.
        if (recordsList != null) {
            recordsList.clear();
            if (!isDateRangeNull(dateRange)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateRange.from);
                // Moves the shared range's start back one day for the query only, so records that
                // begin on the day before the range are loaded too; the start is put back right
                // after the query.
                calendar.add(Calendar.DAY_OF_WEEK, -1);
                dateRange.from = calendar.getTime();
                recordsList.addAll(dataRepository.getRecordsByIdForStatistic(breastFeedingSettings.getCurrentBabyId(),
                        dateRange, RecordType.SLEEP));
                calendar.add(Calendar.DAY_OF_WEEK, 1);
                dateRange.from = calendar.getTime();
            } else {
                // With no range set, the range value goes to the repository as it is.
                recordsList.addAll(dataRepository.getRecordsByIdForStatistic(breastFeedingSettings.getCurrentBabyId(),
                        dateRange, RecordType.SLEEP));
            }
            setData();
        }
    }

    @Override
    public void fillDayElements(DateRange dateRange) {
        for (int i = 0; i < recordsList.size(); i++) {
            Record record = recordsList.get(i);
            List<Record> records = splitByDaysIfLongDuration(record);
            if (!records.isEmpty()) {
                for (Record recordItem : records) {
                    DayItem dayItem = checkDayExists(dayItems, recordItem);
                    if ((dayItem) != null) {
                        dayItem.add(recordItem);
                    } else {
                        dayItems.add(new DayItem(recordItem.date, recordItem));
                    }
                }
            }

            DayItem dayItem = checkDayExists(dayItems, record);
            if (!isDateRangeNull(dateRange)) {
                // Both bounds are exclusive, so a record starting exactly at from or to is not
                // filed here, and neither are records from the extra day loaded before from.
                if (record.date.after(dateRange.from) && record.date.before(dateRange.to)) {
                    if (dayItem != null) {
                        dayItem.add(record);
                    } else {
                        dayItems.add(new DayItem(record.date, record));
                    }
                }
            } else {
                if (dayItem != null) {
                    dayItem.add(record);
                } else {
                    dayItems.add(new DayItem(record.date, record));
                }
            }
        }
    }

    @Override
    public void organizeData() {
        showGraphics();
        // Index 0 and the last index are taken as the first and last days below, so the order this
        // comparator gives decides the chart's span.
        Collections.sort(dayItems, new ComparatorDispatcher(3));
        //  modify data arrays
        Calendar calendarStart = DateUtils.getCalendar((isDateRangeNull(dateRange)) ? dayItems.get(0).getDate() : dateRange.from);
        Calendar calendarEnd = DateUtils.getCalendar((isDateRangeNull(dateRange)) ? dayItems.get(dayItems.size() - 1).getDate() : dateRange.to);
        int daysBetween = DateUtils.daysBetween(calendarStart, calendarEnd);
        // The first graph slot is the first day's item when it falls on the start date, otherwise
        // an empty DayItem dated at the start, so the graph always begins at calendarStart.
        graphItems.add((isDateRangeNull(dateRange) || DateUtils.isTheSameDate(dayItems.get(0).getDate(), calendarStart.getTime())) ?
                dayItems.get(0) : new DayItem(calendarStart.getTime(), null));
        addEmptyDays(daysBetween);
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        //fill entries
        for (int dayCounter = 0; dayCounter < dayItems.size(); dayCounter++) {
            DayItem dayItem = dayItems.get(dayCounter);
            ArrayList<Record> recordsForGraph = new ArrayList<>(dayItem.getRecords());
            if (!recordsForGraph.isEmpty()) {
                // Each bar covers one calendar day, from this day's midnight to the next.
                Calendar startMidnight = DateUtils.clearTime(DateUtils.getCalendar(dayItem.getDate()));
                Calendar endMidnight = (Calendar) startMidnight.clone();
                endMidnight.add(Calendar.DATE, 1);
                for (int i = 0; i < recordsForGraph.size(); i++) {
                    Record record = recordsForGraph.get(i);
                    // Three colors are added per bar, one per stack segment in order: transparent
                    // gap, sleep block, transparent rest. This keeps colors in step with the float
                    // arrays passed to configGraph.
                    colors.add(Color.TRANSPARENT);
                    // A duration below 480 is drawn as 480, so a short sleep stays visible; the
                    // arithmetic here treats duration as seconds.
                    long max = Math.max(record.duration, 480L);
                    colors.add(colorSleep);
                    // Example: a start at 22:00 with duration 3600 gives start 79200, max 3600 and
                    // end 86400 - 79200 - 3600 = 3600; the three values add up to the day's length
                    // in seconds, apart from rounding in each division.
                    long end = (endMidnight.getTime().getTime() - record.date.getTime()) / 1000L - max;
                    colors.add(Color.TRANSPARENT);
                    long start = (record.date.getTime() - startMidnight.getTimeInMillis()) / 1000L;
                    // Several records on one day give several entries with the same x value,
                    // dayCounter, each one a full-day stack.
                    entries.add(new BarEntry(dayCounter, new float[]{start, max, end}));
                }
            } else {
                colors.add(Color.TRANSPARENT);
                colors.add(Color.TRANSPARENT);
                colors.add(Color.TRANSPARENT);
                // A day without records gets an all-zero stack with three transparent colors, so x
                // positions and color triples stay aligned.
                entries.add(new BarEntry(dayCounter, new float[]{0, 0, 0}));
            }
        }
        // Graph config
        configGraph(entries, colors);
    }

    /**
     * Orders DayItems by ascending date through Date.compareTo; a null date on either item throws
     * NullPointerException.
     */
    public static int compareByDate(DayItem dayItemFirst,
                                    DayItem dayItemSecond) {
        return compareDayItems(dayItemFirst, dayItemSecond);
    }

    private static int compareDayItems(DayItem dayItemFirst,
                                       DayItem dayItemSecond) {
        return dayItemFirst.getDate().compareTo(dayItemSecond.getDate());
    }
}
