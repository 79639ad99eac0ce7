/*
 * Builds a day chart that covers every record kind. Each record on a day becomes one stacked
 * horizontal bar: a transparent span from midnight to its start, a colored span for its duration
 * and a transparent span to the next midnight. A legend lists the kinds shown. initializeChart
 * reloads recordsList for the current baby and calls setData. fillDayElements groups records,
 * including the per-day pieces of multi-day ones, into dayItems. organizeData sorts the days,
 * fills gaps through addEmptyDays and emits bar entries with one color per stacked value.
 */
package com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import CollectionHelpers.ListAccessor;

import com.github.mikephil.charting.data.BarEntry;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.ButtonTypeWithATId;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.dayelement.DayItem;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.BaseTimeBasedFragment;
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

public class AllTabFragment extends BaseTimeBasedFragment {
    private RecyclerView rvChartLegend;
    /**
     * Distinct legend keys in the order they are first met while building bars; cleared at the
     * start of each organizeData.
     */
    private final List<ButtonTypeWithATId> chartLegendItems = new ArrayList<>();

    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @NonNull
    @Override
    public BreastFeedingThemeManager breastFeedingThemeManager() {
        return breastFeedingThemeManager;
    }

    /**
     * The base class reads the injected services through these overridden accessors.
     */
    @Override
    public DataRepository dataRepository() {
        return dataRepository;
    }

    @Inject
    DataRepository dataRepository;

    @Inject
    BreastFeedingSettings breastFeedingSettings;

    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    @Override
    public void onAttach(@NonNull Context context) {
        // The fields are injected before super.onAttach, so they are already set when the base
        // lifecycle code runs.
        BreastFeedingApplication.appComponent.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the fragment framework adds the returned view to parent itself.
        View root = inflater.inflate(R.layout.all_tab_layout, parent, false);
        rvChartLegend = root.findViewById(R.id.rvChartLegend);

        return root;
    }

    /**
     * First adds each record's extra-day pieces to their days, whatever the range. Then it adds
     * the record itself to its start day, but only if the range is unbounded or the start lies
     * strictly inside it. A start exactly at from or at to is left out. initializeChart also loads
     * the day before from, so a record from that day contributes only the pieces that cross into
     * the range.
     */
    @Override
    public void fillDayElements(DateRange dateRange) {
        for (int i = 0; i < recordsList.size(); i++) {
            Record record = recordsList.get(i);
            // Custom-activity records whose activity type id is -1 are skipped; records of every
            // other kind pass.
            if (!RecordType.isCustomActivity(record.recordType) || record.getActivityTypeId() != -1) {
                // split in case record covers more that one day
                List<Record> splitRecords = splitByDaysIfLongDuration(record);
                if (!splitRecords.isEmpty()) {
                    for (Record newRecord : splitRecords) {
                        DayItem dayItem = checkDayExists(dayItems, newRecord);
                        if (null != dayItem) {
                            dayItem.add(newRecord);
                        } else {
                            dayItems.add(new DayItem(newRecord.date, newRecord));
                        }
                    }
                }

                DayItem dayItem = checkDayExists(dayItems, record);
                if (!isDateRangeNull(dateRange)) {
                    if (record.date.after(dateRange.from) && record.date.before(dateRange.to)) {
                        if (null != dayItem) {
                            dayItem.add(record);
                        } else {
                            dayItems.add(new DayItem(record.date, record));
                        }
                    }
                } else {
                    if (null != dayItem) {
                        dayItem.add(record);
                    } else {
                        dayItems.add(new DayItem(record.date, record));
                    }
                }
            }
        }
    }

    @Override
    public void initializeChart() {
        if (null != recordsList) {
            recordsList.clear();

            // For a bounded range, from is moved back one day for the query and then restored.
            // This loads records that started the previous day and ran past midnight, while
            // dateRange keeps its value for the later steps.
            if (!isDateRangeNull(dateRange)) {
                // also fetch records from the previous day that only partially fit
                Calendar cal = Calendar.getInstance();
                cal.setTime(dateRange.from);
                cal.add(Calendar.DAY_OF_WEEK, -1);
                dateRange.from = cal.getTime();
                recordsList.addAll(dataRepository().getAllRecordsForAllStatistic(breastFeedingSettings().getCurrentBabyId(), dateRange));
                cal.add(Calendar.DAY_OF_WEEK, 1);
                dateRange.from = cal.getTime();
            } else {
                // An unbounded range is queried as it is.
                recordsList.addAll(dataRepository().getAllRecordsForAllStatistic(breastFeedingSettings().getCurrentBabyId(), dateRange));
            }

            setData();
        }
    }

    /**
     * Colors are kept in step with the stacked values. Each record adds exactly three colors
     * (transparent, its color, transparent) for its three values, and each empty day adds three
     * transparent ones for three zeros.
     */
    @Override
    public void organizeData() {
        chartLegendItems.clear();

        showGraphics();

        // Sorting puts the earliest day first, and the bounds, the seed item and addEmptyDays all
        // read that first day.
        Collections.sort(dayItems, (DayItem d1, DayItem d2) -> d1.getDate().compareTo(d2.getDate()));

        // add all days in period to show sufficient days in half empty table
        Calendar cal1 = Calendar.getInstance();
        // For an unbounded range the chart runs from the first to the last recorded day; otherwise
        // it runs over the range itself.
        cal1.setTime(isDateRangeNull(dateRange) ? dayItems.get(0).getDate() : dateRange.from);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(isDateRangeNull(dateRange) ? ((DayItem) ListAccessor.getFromEnd(1, dayItems)).getDate() : dateRange.to);

        // addEmptyDays runs this many steps and adds one column per step after the seed column.
        int difference = DateUtils.daysBetween(cal1, cal2);

        // Seeds graphItems with its first column: the first recorded day when it falls on the
        // start date, otherwise an empty day at the start date.
        graphItems.add(isDateRangeNull(dateRange) ? dayItems.get(0)
                : (DateUtils.isTheSameDate(dayItems.get(0).getDate(), cal1.getTime()) ? dayItems.get(0) : new DayItem(cal1.getTime(), null)));

        addEmptyDays(difference);

        List<BarEntry> yVals1 = new ArrayList<>();
        List<Integer> formColors = new ArrayList<>();

        for (int i = 0; i < dayItems.size(); i++) {
            DayItem item = dayItems.get(i);
            List<Record> records = new ArrayList<>(item.getRecords());

            if (!records.isEmpty()) {
                // 00:00:00 timed date
                Calendar dayBegin = DateUtils.clearTime(DateUtils.getCalendar(item.getDate()));
                // 00:00:00 timed date next day
                Calendar dayEnd = DateUtils.getCalendar(dayBegin.getTime());
                dayEnd.add(Calendar.DAY_OF_MONTH, 1);

                for (int j = 0; j < records.size(); j++) {
                    Record rec = records.get(j);

                    formColors.add(Color.TRANSPARENT); // add empty for first divider
                    // Durations under 600 s are drawn as 600 s so that short or instant entries
                    // stay visible; a 0 s note becomes a 10-minute bar.
                    long recFullDuration = Math.max(rec.duration, 600L);
                    switch (rec.recordType) {
                        case SLEEP:
                            addNewItemIfNeeded(new ButtonTypeWithATId(ButtonType.SLEEP, -1));
                            formColors.add(colorSleep);
                            break;
                        case DIAPER:
                            addNewItemIfNeeded(new ButtonTypeWithATId(ButtonType.DIAPER, -1));
                            formColors.add(colorDiapers);
                            break;
                        case FEED:
                            // get feed data for the record
                            BreastTabFragment.FeedData feedData = dataRepository().getFeedDataByRecord(rec);
                            if (null != feedData) {
                                switch (feedData.buttonType) {
                                    case LEFT:
                                    case RIGHT:
                                    case BOTH:
                                        // Left, right and both sides share one legend key and one
                                        // color.
                                        addNewItemIfNeeded(new ButtonTypeWithATId(ButtonType.BOTH, -1));
                                        formColors.add(colorBreastfeeding);
                                        break;
                                    case BOTTLE:
                                        addNewItemIfNeeded(new ButtonTypeWithATId(ButtonType.BOTTLE, -1));
                                        formColors.add(colorBottle);
                                        break;
                                    case SOLID:
                                        addNewItemIfNeeded(new ButtonTypeWithATId(ButtonType.SOLID, -1));
                                        formColors.add(colorSolid);
                                        break;
                                }
                            } else {
                                // Without feed data no bar is added, so the leading transparent
                                // color is dropped to keep the colors aligned with the bars.
                                formColors.remove(formColors.size() - 1); // cancel latest inserted transparent color
                                continue;
                            }
                            break;
                        case PUMP:
                            addNewItemIfNeeded(new ButtonTypeWithATId(ButtonType.PUMP_BOTH, -1));
                            formColors.add(colorPumpings);
                            break;
                        case MEASURE:
                            addNewItemIfNeeded(new ButtonTypeWithATId(ButtonType.MEASURE, -1));
                            formColors.add(colorMeasures);
                            break;
                        case COMMENT:
                            addNewItemIfNeeded(new ButtonTypeWithATId(ButtonType.COMMENT, -1));
                            formColors.add(colorNotes);
                            break;
                        case CUSTOM_TIMER:
                            // Custom kinds are keyed by activity type id, so each custom activity
                            // gets its own legend entry and color.
                            addNewItemIfNeeded(new ButtonTypeWithATId(ButtonType.CUSTOM_TIMER, rec.getActivityTypeId()));
                            formColors.add(rec.getActivityTypeColor(getContext()));
                            break;
                        case CUSTOM_VALUE:
                            addNewItemIfNeeded(new ButtonTypeWithATId(ButtonType.CUSTOM_VALUE, rec.getActivityTypeId()));
                            formColors.add(rec.getActivityTypeColor(getContext()));
                            break;
                    }
                    formColors.add(Color.TRANSPARENT);

                    // before is the seconds from midnight to the start, and after is the seconds
                    // from the end of the drawn duration to the next midnight. Example: a 06:00
                    // start lasting 30 min gives 21600, 1800 and 63000, which sum to 86400.
                    long before = (rec.date.getTime() - dayBegin.getTimeInMillis()) / 1000;
                    long after = (dayEnd.getTime().getTime() - rec.date.getTime()) / 1000 - recFullDuration;

                    // x is the column index i, which follows the padded and sorted dayItems order.
                    yVals1.add(new BarEntry(i, new float[]{ before, recFullDuration, after }));
                }
            } else {
                // Empty and padding days still get an all-zero bar so that column indexes stay
                // continuous.
                formColors.add(Color.TRANSPARENT);
                formColors.add(Color.TRANSPARENT);
                formColors.add(Color.TRANSPARENT);
                yVals1.add(new BarEntry(i, new float[]{ 0, 0, 0 }));
            }
        }

        configGraph(yVals1, formColors);

        // legend
        rvChartLegend.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));
        // The grid is horizontal with span count 2, so legend entries fill two rows and scroll
        // sideways.
        rvChartLegend.setAdapter(new StatisticsGraphLegendAdapter(getContext(), chartLegendItems, dataRepository));
    }

    /**
     * Relies on ButtonTypeWithATId equality, so a repeated kind adds only one legend entry.
     */
    private void addNewItemIfNeeded(ButtonTypeWithATId item) {
        if (!chartLegendItems.contains(item)) {
            chartLegendItems.add(item);
        }
    }
}
