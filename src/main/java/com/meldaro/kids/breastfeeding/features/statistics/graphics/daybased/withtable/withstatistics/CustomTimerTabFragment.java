/*
 * Draws a per-day bar chart of the current baby's custom timer records for one activity type,
 * placing each record at its time of day. initializeChart reloads the inherited recordsList from
 * the repository and then calls setData. fillDayElements sorts those records, and any day-split
 * pieces of them, into DayItem buckets in dayItems. organizeData orders the buckets, fixes the
 * date span and builds one three-segment stacked bar per record for configGraph. The activity type
 * comes from the fragment arguments: its id narrows the query and its colour paints the bars,
 * while dateRange, dayItems, graphItems and recordType are state inherited from
 * BaseTimeBasedFragment.
 */
package com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.data.BarEntry;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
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
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import CollectionHelpers.ListAccessor;

public class CustomTimerTabFragment extends BaseTimeBasedFragment {

    /**
     * Package-private so the members injector in this same package can assign it directly.
     */
    @Inject DataRepository dataRepository;
    @Inject BreastFeedingSettings breastFeedingSettings;
    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    /**
     * Set in onCreate from the arguments; initializeChart reads its id and organizeData reads its
     * colour, so both need it non-null.
     */
    private ActivityType activityType;

    /**
     * These overrides hand the injected instances to the base class and return null until onAttach
     * has run the injection.
     */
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
    public DataRepository dataRepository() {
        return dataRepository;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so the fields are already set for any base-class
        // lifecycle code that follows.
        BreastFeedingApplication.appComponent.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Requires arguments holding an ActivityType under this key; a missing entry leaves
        // activityType null.
        activityType = (ActivityType) getArguments().getSerializable("bundle_activity_type");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_statistics_timer_rectangle, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recordType = RecordType.CUSTOM_TIMER;
    }

    /**
     * Finds a record's day with checkDayExists, which yields null when no bucket matches, and
     * otherwise appends a new DayItem dated by the record. Pieces from splitByDaysIfLongDuration
     * go in with no range check. The record itself is added only when no range is set, or when its
     * date lies strictly between dateRange.from and dateRange.to, so a record stamped exactly on
     * either bound is left out.
     */
    @Override
    public void fillDayElements(DateRange dateRange) {
        for (int i = 0; i < recordsList.size(); i++) {
            Record record = recordsList.get(i);
            List<Record> splitRecords = splitByDaysIfLongDuration(record);
            if (!splitRecords.isEmpty()) {
                for (Record splitRecord : splitRecords) {
                    DayItem mDayItem = checkDayExists(dayItems, splitRecord);
                    if (mDayItem != null) {
                        mDayItem.add(splitRecord);
                    } else {
                        dayItems.add(new DayItem(splitRecord.date, splitRecord));
                    }
                }
            }
            DayItem mDayItem = checkDayExists(dayItems, record);
            if (!isDateRangeNull(dateRange)) {
                if (record.date.after(dateRange.from) && record.date.before(dateRange.to)) {
                    if (mDayItem != null) {
                        mDayItem.add(record);
                    } else {
                        dayItems.add(new DayItem(record.date, record));
                    }
                }
            } else if (mDayItem != null) {
                mDayItem.add(record);
            } else {
                dayItems.add(new DayItem(record.date, record));
            }
        }
    }

    /**
     * Needs a non-empty dayItems, because get(0) throws IndexOutOfBoundsException on an empty
     * list. Without a range, the span runs from the oldest bucket to the one taken from the end of
     * the sorted list. With a range, it uses the range bounds. daySpan is the day count between
     * the two and is passed to addEmptyDays.
     */
    @Override
    public void organizeData() {
        showGraphics();

        Collections.sort(dayItems, new ComparatorDispatcher(1)); // sort from oldest to newest

        Date from = isDateRangeNull(dateRange) ? dayItems.get(0).getDate() : dateRange.from;
        Date to = isDateRangeNull(dateRange) ? ((DayItem) ListAccessor.getFromEnd(1, dayItems)).getDate() : dateRange.to;
        Calendar fromCal = DateUtils.getCalendar(from);
        Calendar toCal = DateUtils.getCalendar(to);
        int daySpan = DateUtils.daysBetween(fromCal, toCal);

        // Without a range, or when the oldest bucket already falls on the range's start day, that
        // bucket starts graphItems; otherwise an empty DayItem dated at the range start takes its
        // place.
        graphItems.add(isDateRangeNull(dateRange) ? dayItems.get(0) : DateUtils.isTheSameDate(dayItems.get(0).getDate(), fromCal.getTime()) ? dayItems.get(0) : new DayItem(fromCal.getTime(), null));

        addEmptyDays(daySpan);

        ArrayList<BarEntry> mGraphData = new ArrayList<>();
        ArrayList<Integer> colorsData = new ArrayList<>();

        // Each record becomes its own BarEntry at x = i, so a day with n records yields n entries
        // and 3n colours, kept in the same segment order as the float array.
        for (int i = 0; i < dayItems.size(); i++) {
            DayItem dayItem = dayItems.get(i);
            List<Record> records = new ArrayList<>(dayItem.getRecords());

            if (!records.isEmpty()) {
                // The bar is bounded by the start of the item's day and the same moment one day
                // later; all segment values are in seconds.
                Calendar startDay = DateUtils.clearTime(DateUtils.getCalendar(dayItem.getDate()));
                Calendar endDay = (Calendar) startDay.clone();
                endDay.add(Calendar.DAY_OF_MONTH, 1);
                for (int j = 0; j < records.size(); j++) {
                    Record tmp = records.get(j);

                    colorsData.add(0); // invisible offset from the start of the day
                    // at least ten minutes so that short records stay visible
                    long duration = Math.max(tmp.duration, 600L);
                    colorsData.add(activityType.getColor(getContext())); // record colour
                    long empty = (endDay.getTime().getTime() - tmp.date.getTime()) / 1000 - duration;
                    colorsData.add(0);// invisible rest of the day
                    long start = (tmp.date.getTime() - startDay.getTimeInMillis()) / 1000;
                    // Example: a record at 08:30 lasting 300 s is raised to a duration of 600,
                    // with start = 30600 and empty = 86400 - 30600 - 600 = 55200, so the three
                    // segments add up to the 86400-second day.
                    mGraphData.add(new BarEntry(i, new float[]{start, duration, empty}));
                }
            } else {
                // A bucket with no records still gets a zero-height entry and three transparent
                // colours, so its x index keeps its slot and the colour count stays at three per
                // entry.
                colorsData.add(0);
                colorsData.add(0);
                colorsData.add(0);
                mGraphData.add(new BarEntry(i, new float[]{0, 0, 0}));
            }
        }
        configGraph(mGraphData, colorsData);
    }

    /**
     * Does nothing while recordsList is null. With a range set, the shared dateRange.from is moved
     * back one day only for the query and then put back, so records from the day before the range
     * are fetched too while later code sees the original start. Adding to DAY_OF_WEEK shifts the
     * date by whole days.
     */
    @Override
    public void initializeChart() {
        if (recordsList != null) {
            recordsList.clear();
            if (!isDateRangeNull(dateRange)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateRange.from);
                calendar.add(Calendar.DAY_OF_WEEK, -1);
                dateRange.from = calendar.getTime();
                recordsList.addAll(dataRepository.getCustomRecordsByIdForStatistics(breastFeedingSettings.getCurrentBabyId(), dateRange, RecordType.CUSTOM_TIMER, activityType.id));
                calendar.add(Calendar.DAY_OF_WEEK, 1);
                dateRange.from = calendar.getTime();
            } else {
                recordsList.addAll(dataRepository.getCustomRecordsByIdForStatistics(breastFeedingSettings.getCurrentBabyId(), dateRange, RecordType.CUSTOM_TIMER, activityType.id));
            }
            setData();
        }
    }

    /**
     * Orders by date ascending via Date.compareTo, giving a negative result when lhs is earlier,
     * zero for equal instants and a positive one otherwise.
     */
    public static int compareByDate(DayItem lhs, DayItem rhs) {
        return lhs.getDate().compareTo(rhs.getDate());
    }
}
