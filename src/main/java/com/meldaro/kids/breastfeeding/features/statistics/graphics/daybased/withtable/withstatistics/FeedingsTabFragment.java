/*
 * Draws a per-day bar chart of the current baby's feeding records, placing each feed at its time
 * of day and colouring it by the kind of feed. initializeChart reloads the inherited recordsList
 * with FEED records and then calls setData. fillDayElements groups them, and any day-split pieces,
 * into DayItem buckets in dayItems. organizeData orders the buckets, fixes the date span and, for
 * each record with feed data, builds a three-segment stacked bar whose middle colour comes from
 * the feed's button type; records without feed data are left off the chart. dateRange, dayItems,
 * graphItems, recordType and the colour fields are state inherited from BaseTimeBasedFragment.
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
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.dayelement.DayItem;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable.BreastTabFragment;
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

public class FeedingsTabFragment extends BaseTimeBasedFragment {

    /**
     * Package-private so the members injector in this same package can write it directly.
     */
    @Inject DataRepository dataRepository;
    @Inject BreastFeedingSettings breastFeedingSettings;
    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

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
        // Injection runs before super.onAttach, so the fields are set before any base-class
        // lifecycle code that follows.
        BreastFeedingApplication.appComponent.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_statistics_with_table_rectangle, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recordType = RecordType.FEED;
    }

    /**
     * Looks up a record's day bucket with checkDayExists, which returns null when none matches,
     * and otherwise starts a new DayItem dated by the record. Split pieces are added with no range
     * check. The record itself goes in only without a range, or when its date is strictly after
     * dateRange.from and strictly before dateRange.to, so one stamped exactly on a bound is
     * dropped.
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
     * Skipped entirely while recordsList is null. With a range, the shared dateRange.from is
     * pulled back one day for the query and restored afterwards, so the previous day's feeds are
     * fetched while later code keeps the original start. Adding to DAY_OF_WEEK shifts the date by
     * whole days.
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
                recordsList.addAll(dataRepository.getRecordsByIdForStatistic(breastFeedingSettings.getCurrentBabyId(), dateRange, RecordType.FEED));
                calendar.add(Calendar.DAY_OF_WEEK, 1);
                dateRange.from = calendar.getTime();
            } else {
                recordsList.addAll(dataRepository.getRecordsByIdForStatistic(breastFeedingSettings.getCurrentBabyId(), dateRange, RecordType.FEED));
            }
            setData();
        }
    }

    /**
     * dayItems must be non-empty or get(0) throws IndexOutOfBoundsException. The span uses the
     * oldest bucket and the one taken from the end of the sorted list when no range is set, and
     * the range bounds otherwise. daySpan, the day count between them, is passed to addEmptyDays.
     */
    @Override
    public void organizeData() {
        Collections.sort(dayItems, new ComparatorDispatcher(2)); // sort from oldest to newest

        Date from = isDateRangeNull(dateRange) ? dayItems.get(0).getDate() : dateRange.from;
        Date to = isDateRangeNull(dateRange) ? ((DayItem) ListAccessor.getFromEnd(1, dayItems)).getDate() : dateRange.to;
        Calendar fromCal = DateUtils.getCalendar(from);
        Calendar toCal = DateUtils.getCalendar(to);
        int daySpan = DateUtils.daysBetween(fromCal, toCal);

        // The oldest bucket starts graphItems unless a range is set and that bucket is not on the
        // range's start day; then an empty DayItem dated at the range start is used instead.
        graphItems.add(isDateRangeNull(dateRange) ? dayItems.get(0) : DateUtils.isTheSameDate(dayItems.get(0).getDate(), fromCal.getTime()) ? dayItems.get(0) : new DayItem(fromCal.getTime(), null));

        addEmptyDays(daySpan);

        ArrayList<BarEntry> mGraphData = new ArrayList<>();
        ArrayList<Integer> colorsData = new ArrayList<>();

        // Every drawn record adds one BarEntry at x = i and exactly three colours, in the order
        // offset, feed and remainder, matching the float array.
        for (int i = 0; i < dayItems.size(); i++) {
            DayItem dayItem = dayItems.get(i);
            List<Record> records = new ArrayList<>(dayItem.getRecords());

            if (!records.isEmpty()) {
                // The bar spans from the start of the item's day to the same moment one day later,
                // measured in seconds.
                Calendar startDay = DateUtils.clearTime(DateUtils.getCalendar(dayItem.getDate()));
                Calendar endDay = (Calendar) startDay.clone();
                endDay.add(Calendar.DAY_OF_MONTH, 1);
                for (int j = 0; j < records.size(); j++) {
                    Record tmp = records.get(j);

                    colorsData.add(0); // invisible offset from the start of the day
                    // at least ten minutes so that short records stay visible
                    long duration = Math.max(tmp.duration, 600L);
                    // Issues one repository lookup per record on every organizeData call.
                    BreastTabFragment.FeedData feedData = dataRepository.getFeedDataByRecord(tmp);

                    if (feedData != null) {
                        // Only the middle segment gets a visible colour, taken from the inherited
                        // colour fields by button type.
                        switch (feedData.buttonType) {
                            case BOTH:
                                colorsData.add(colorBoth);
                                break;
                            case RIGHT:
                                colorsData.add(colorRight);
                                break;
                            case LEFT:
                                colorsData.add(colorLeft);
                                break;
                            case BOTTLE:
                                colorsData.add(colorBottle);
                                break;
                            case SOLID:
                                colorsData.add(colorSolid);
                                break;
                        }
                        colorsData.add(0);// invisible rest of the day
                        long start = (tmp.date.getTime() - startDay.getTimeInMillis()) / 1000;
                        long empty = (endDay.getTime().getTime() - tmp.date.getTime()) / 1000 - duration;
                        // Example: a feed at 21:00 lasting 1800 s gives start = 75600, duration =
                        // 1800 and empty = 86400 - 75600 - 1800 = 9000, filling the 86400-second
                        // day.
                        mGraphData.add(new BarEntry(i, new float[]{start, duration, empty}));
                    } else { // no feed data for this record
                        colorsData.remove(colorsData.size() - 1); // remove the offset colour added above
                    }
                }
            } else {
                // A bucket with no records keeps its x slot through a zero-height entry with three
                // transparent colours.
                colorsData.add(0);
                colorsData.add(0);
                colorsData.add(0);
                mGraphData.add(new BarEntry(i, new float[]{0, 0, 0}));
            }
        }
        configGraph(mGraphData, colorsData);
    }

    /**
     * Compares by date with Date.compareTo, so ascending order puts the earlier day first and
     * equal instants return zero.
     */
    public static int compareByDate(DayItem lhs, DayItem rhs) {
        return lhs.getDate().compareTo(rhs.getDate());
    }
}
