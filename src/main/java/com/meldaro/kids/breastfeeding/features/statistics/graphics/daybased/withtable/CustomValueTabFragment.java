/*
 * Charts one custom activity: one bar per recorded day, with each record drawn as a short colored
 * slice at its time of day. initializeChart loads the current baby's custom-value records for this
 * activity type and date range into recordsList, then calls setData. fillDayElements groups
 * records into dayItems by calendar day. organizeData sorts those days, seeds graphItems with the
 * range start, and builds stacked entries plus a matching color list for configGraph. The activity
 * type comes from the fragment arguments in onCreate, and the three collaborators are injected in
 * onAttach.
 */
package com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable;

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
import com.meldaro.kids.breastfeeding.entities.db.IdEntity;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.dayelement.DayItem;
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

public class CustomValueTabFragment extends BaseTimeBasedFragment {

    /**
     * Height of each record's slice in seconds: 600 s is ten minutes on the 0 to 86400 axis.
     */
    private static final int DIAPER_VALUE_GRAPH_SIZE = 600;

    private ActivityType activityType;

    @Inject
    BreastFeedingSettings breastFeedingSettings;
    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;
    @Inject
    DataRepository dataRepository;

    @Override
    public void onAttach(@NonNull final Context context) {
        // Fields are injected before super.onAttach runs.
        BreastFeedingApplication.appComponent.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // Throws NullPointerException if the fragment has no arguments. The key must hold an
        // ActivityType.
        activityType = (ActivityType) getArguments().getSerializable("bundle_activity_type");
        super.onCreate(savedInstanceState);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.statistics_tab_custom_value_graphs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes the inherited isDataExists count custom-value records.
        recordType = RecordType.CUSTOM_VALUE;
    }

    // BaseRecordFragment methods
    @Override
    public void initializeChart() {
        // recordsList stays null until the base onViewCreated creates it, so earlier calls do
        // nothing.
        if (recordsList != null) {
            recordsList.clear();
            // The IdEntity cast supplies the activity type's id, so only records of this custom
            // activity are loaded.
            recordsList.addAll(dataRepository.getCustomRecordsByIdForStatistics(breastFeedingSettings.getCurrentBabyId(), this.dateRange, RecordType.CUSTOM_VALUE, ((IdEntity) activityType).id));
            setData();
        }
    }

    @Override
    public void organizeData() {
        showGraphics();

        // After sorting, index 0 is the earliest day and the last index is the latest. The span
        // fallback below relies on this order.
        Collections.sort(dayItems, CustomValueTabFragment::compareDayItemsByDate);

        // Without a date range, the span runs from the first to the last recorded day. This reads
        // dayItems.get(0), so at least one day must exist.
        Calendar dateRangeFromCalendar = DateUtils.getCalendar(isDateRangeNull(dateRange) ?
                dayItems.get(0).getDate() : dateRange.from);

        Calendar dateRangeToCalendar = DateUtils.getCalendar(isDateRangeNull(dateRange) ?
                dayItems.get(dayItems.size() - 1).getDate() : dateRange.to);

        final int dateDifferenceInDays = DateUtils.daysBetween(dateRangeFromCalendar, dateRangeToCalendar);

        // The first graph slot is the earliest recorded day when it falls on the start date.
        // Otherwise it is an empty DayItem for that date.
        graphItems.add(isDateRangeNull(dateRange) ?
                dayItems.get(0) :
                DateUtils.isTheSameDate(dayItems.get(0).getDate(), dateRangeFromCalendar.getTime()) ?
                        dayItems.get(0) : new DayItem(dateRangeFromCalendar.getTime(), null));


        addEmptyDays(dateDifferenceInDays);

        final List<BarEntry> entries = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();

        // Bar index i is the i-th sorted day in dayItems. Several records on one day add several
        // entries at the same x.
        for (int i = 0; i < dayItems.size(); i++) {
            List<Record> records = new ArrayList<>(dayItems.get(i).getRecords());
            if (!records.isEmpty()) {
                Calendar beginDate, endDate;
                // beginDate is that day's midnight and endDate the next midnight. Both anchor the
                // offsets in seconds below.
                beginDate = DateUtils.clearTime(DateUtils.getCalendar(dayItems.get(i).getDate()));
                endDate = (Calendar) beginDate.clone();
                endDate.add(Calendar.DATE, 1);
                for (int j = 0; j < records.size(); j++) {
                    final Record activity = records.get(j);

                    // For each record, colors follow the three stack segments: transparent for the
                    // gap before it, one of four theme colors chosen by the stored option value,
                    // and transparent for the rest of the day.
                    colors.add(0);
                    switch (dataRepository.getCustomValueById(activity.externalId).value) {
                        case "pot_activity_type_option_one":
                            colors.add(colorClean);
                            break;
                        case "pot_activity_type_option_two":
                            colors.add(colorWet);
                            break;
                        case "pot_activity_type_option_three":
                            colors.add(colorDirty);
                            break;
                        case "pot_activity_type_option_four":
                            colors.add(colorMixed);
                            break;
                    }
                    // Seconds from the record's time to the next midnight.
                    final long time = (endDate.getTime().getTime() - activity.date.getTime()) / 1000;

                    colors.add(0);
                    // The three segments add up to 86400: seconds since midnight, the 600-second
                    // slice, and the remainder. For example, a record at 06:00 gives 21600, 600
                    // and 64200.
                    entries.add(new BarEntry(i, new float[]{
                            (activity.date.getTime() - beginDate.getTimeInMillis()) / 1000,
                            DIAPER_VALUE_GRAPH_SIZE,
                            time - DIAPER_VALUE_GRAPH_SIZE}));
                }
            } else {
                // A day without records gets an all-zero stack and three transparent colors, so
                // colors stay aligned with the entry segments.
                colors.add(0);
                colors.add(0);
                colors.add(0);
                entries.add(new BarEntry(i, new float[]{0, 0, 0}));
            }
        }

        configGraph(entries, colors);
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
    public DataRepository dataRepository() {
        return dataRepository;
    }

    @Override
    public void fillDayElements(DateRange dateRange) {
        // checkDayExists finds an existing DayItem for the record's day, and the record is added
        // to it. Otherwise the record starts a new DayItem. The list keeps recordsList order until
        // organizeData sorts it.
        for (int i = 0; i < recordsList.size(); i++) {
            final Record record = recordsList.get(i);
            final DayItem dayItem = checkDayExists(dayItems, record);
            if (dayItem != null) {
                dayItem.add(record);
            } else {
                dayItems.add(new DayItem(record.date, record));
            }
        }
    }

    /**
     * Earliest date first, by the natural ordering of the dates.
     */
    private static int compareDayItemsByDate(final DayItem lhs, final DayItem rhs) {
        return lhs.getDate().compareTo(rhs.getDate());
    }
}
