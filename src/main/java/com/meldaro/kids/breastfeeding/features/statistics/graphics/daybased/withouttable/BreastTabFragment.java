/*
 * Builds a day-by-day statistic of breast feedings and pumpings for the current baby: a bar chart
 * of daily volumes and a pie chart comparing left and right breast use. initializeChart loads FEED
 * and PUMP records into recordsList and hands off to setData. fillDayElements groups those records
 * into a gap-free, date-sorted list of DayItem, one per day. organizeData sums volumes per day and
 * counts sides, then configGraph builds both charts, and valueFormatter installs axis labels,
 * limits and data. leftCounter, rightCounter and maxVolume carry results from organizeData into
 * configGraph, so configGraph shows stale values unless organizeData has just run.
 */
package com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.BaseRecordFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.dayelement.DayItem;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRange;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.kids.breastfeeding.support.utils.EntityUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Displays day-oriented graph for feedings and pumpings activities
 */
public class BreastTabFragment extends BaseRecordFragment {

    /**
     * Scale factor applied to every summed daily volume before it goes into a bar entry, and
     * removed again in formatChartValue; e.g. 0.5 becomes 5000 on the chart, and the axis label
     * divides 5000 back to 0.5. initializeChart also uses it in its zero test.
     */
    private static final int DEFAULT_CORRECTION_NUMBER = 10000;

    /**
     * These three fields stay null until onAttach runs the injection, so no method below may use
     * them before the fragment is attached.
     */
    @Inject
    BreastFeedingSettings breastFeedingSettings;

    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    @Inject
    DataRepository dataRepository;

    /**
     * These counters are reset at the start of every organizeData call, so they only count the
     * records of the current data.
     */
    private int leftCounter = 0;
    private int rightCounter = 0;

    /**
     * Looked up in onViewCreated; shows leftCounter against rightCounter as two slices.
     */
    private PieChart pcBreast;
    /**
     * This holds the largest daily feed plus pump total, scaled. It is recomputed on every
     * organizeData call, so the axis maximum follows the current data.
     */
    private float maxVolume = -1f;

    /**
     * Orders day items oldest first for the sort in fillDayElements.
     */
    private static int compareByDate(DayItem dayItem1, DayItem dayItem2) {
        return dayItem1.getDate().compareTo(dayItem2.getDate());
    }

    /**
     * Exposes the injected settings through the overridden accessor.
     */
    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @Override
    @NonNull
    public BreastFeedingThemeManager breastFeedingThemeManager() {
        return breastFeedingThemeManager;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach so the fields are already set if attach logic in
        // the superclass reads them through the accessors.
        BreastFeedingApplication.appComponent.inject(this);
        super.onAttach(context);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_statistics_breast_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        horizontalBarChart = view.findViewById(R.id.chart);
        pcBreast = view.findViewById(R.id.pc_today_breast);
        // A fresh empty list is made on every view creation; initializeChart does nothing while
        // this list is null.
        recordsList = new ArrayList<>();
        // Without a date range nothing is loaded here, and the charts stay empty until
        // initializeChart is called again.
        if (dateRange != null) {
            initializeChart();
        }
    }

    @Override
    public void initializeChart() {
        if (recordsList != null) {
            // Clearing first keeps repeated calls from adding the same records twice.
            recordsList.clear();
            recordsList.addAll(dataRepository.getRecordsByIdForStatistic(breastFeedingSettings.getCurrentBabyId(),
                    dateRange,
                    RecordType.FEED));
            recordsList.addAll(dataRepository.getRecordsByIdForStatistic(breastFeedingSettings.getCurrentBabyId(),
                    dateRange,
                    RecordType.PUMP));
            // The value is only used as a zero test: when the range's maximum feed volume is zero,
            // the bar chart and its side labels are hidden. configGraph shows them again once
            // maxVolume is non-zero.
            float totalValue = dataRepository.getMaxFeedsVolume(breastFeedingSettings.getCurrentBabyId(), dateRange);
            if (totalValue * DEFAULT_CORRECTION_NUMBER == 0) {
                setChartVisibility(View.INVISIBLE);
            }
            setData();
        }
    }

    /**
     * Switches the bar chart and the four views lL, lR, lL2 and lR2 together; getView() is
     * dereferenced, so this may only run while the fragment's view exists.
     */
    private void setChartVisibility(int visibility) {
        horizontalBarChart.setVisibility(visibility);
        getView().findViewById(R.id.lL).setVisibility(visibility);
        getView().findViewById(R.id.lR).setVisibility(visibility);
        getView().findViewById(R.id.lL2).setVisibility(visibility);
        getView().findViewById(R.id.lR2).setVisibility(visibility);
    }

    @Override
    public boolean isDataExists() {
        // True when the current baby has at least one FEED or PUMP record at all, whatever the
        // date range.
        return dataRepository.getRecordCount(breastFeedingSettings.getCurrentBabyId(), RecordType.FEED, RecordType.PUMP) != 0L;
    }

    /**
     * Turns dayItems into bar entries, two per day at x = day index: first the feed plus pump
     * total, then the larger of the two parts, each with its own color. Example: feeds 0.3 and
     * pumps 0.1 scale to 3000 and 1000, giving entries 4000 in the pumping color and 3000 in the
     * breastfeeding color. Days with no records get two zero entries with color 0.
     */
    @Override
    public void organizeData() {
        showGraphics();
        // Reset so that the side counts and the maximum reflect only this pass over dayItems.
        leftCounter = 0;
        rightCounter = 0;
        maxVolume = 0f;
        ArrayList<BarEntry> values;
        float val1;
        float pumpingsValue;

        int totalNumberOfDays = dayItems.size();
        values = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < totalNumberOfDays; i++) {
            DayItem dayItem = dayItems.get(i);
            ArrayList<Record> records = new ArrayList<>(dayItem.getRecords());
            if (!records.isEmpty()) {
                float feedsValue = pumpingsValue = 0f;

                for (int t = 0; t < records.size(); t++) {
                    Record record = records.get(t);
                    FeedData feedData = dataRepository.getFeedDataByRecord(record);
                    // Type and volume come from the repository for each record. BOTH and PUMP_BOTH
                    // count once for each side, so one BOTH feed adds 1 to both leftCounter and
                    // rightCounter. Any other button type adds neither volume nor counts.
                    switch (feedData.buttonType) {
                        case BOTH:
                        case LEFT:
                        case RIGHT:
                            feedsValue += feedData.volume;
                            if (feedData.buttonType == ButtonType.LEFT) {
                                leftCounter++;
                            } else if (feedData.buttonType == ButtonType.RIGHT) {
                                rightCounter++;
                            } else {
                                leftCounter++;
                                rightCounter++;
                            }
                            break;
                        case PUMP_BOTH:
                        case PUMP_RIGHT:
                        case PUMP_LEFT:
                            pumpingsValue += feedData.volume;
                            if (feedData.buttonType == ButtonType.PUMP_LEFT) {
                                leftCounter++;
                            } else if (feedData.buttonType == ButtonType.PUMP_RIGHT) {
                                rightCounter++;
                            } else {
                                leftCounter++;
                                rightCounter++;
                            }
                            break;
                        default:
                            break;
                    }
                }

                // Scaling happens after summing, so each daily total is scaled exactly once.
                feedsValue *= DEFAULT_CORRECTION_NUMBER;
                pumpingsValue *= DEFAULT_CORRECTION_NUMBER;

                // the total bar is drawn first, the larger part is drawn over it
                val1 = feedsValue + pumpingsValue;
                // On a tie, including two zero sums, the else branch runs, and the pumping part is
                // the one drawn over the total.
                if (feedsValue > pumpingsValue) {
                    colors.add(colorPumpings);
                    colors.add(colorBreastfeeding);

                    values.add(new BarEntry(i, val1));
                    values.add(new BarEntry(i, feedsValue));
                } else {
                    colors.add(colorBreastfeeding);
                    colors.add(colorPumpings);

                    values.add(new BarEntry(i, val1));
                    values.add(new BarEntry(i, pumpingsValue));
                }

                // maxVolume ends as the largest scaled daily total; valueFormatter uses it as the
                // y-axis maximum.
                if (val1 > maxVolume) {
                    maxVolume = val1;
                }
            } else {
                // Zero-height entries with color 0 keep exactly two entries per day, so colors
                // stay paired with entries by index.
                colors.add(0);
                colors.add(0);

                values.add(new BarEntry(i, 0f));
                values.add(new BarEntry(i, 0f));
            }
        }
        configGraph(values, colors);
    }



    /**
     * Builds both charts from the entries and the side counters. The BarDataSet applies colors to
     * entries by index, so values and colorsItems must have the same length and order. The pie has
     * two slices, left then right, sized by the counters and shown as percentages of their sum.
     */
    @Override
    public void configGraph(List<BarEntry> values, List<Integer> colorsItems) {
        BarDataSet set1;
        set1 = new BarDataSet(values, "");
        set1.setColors(colorsItems);
        set1.setDrawValues(false);
        BarData data = new BarData(set1);
        data.setHighlightEnabled(false);
        data.setBarWidth(0.5f);

        float[] floatArray = {leftCounter, rightCounter};

        //creating pie chart
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < floatArray.length; i++) {
            entries.add(new PieEntry(floatArray[i], i));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colorLeft, colorRight);
        dataSet.setDrawValues(false);
        PieData pieData = new PieData(dataSet);

        // Styling is applied only the first time the pie is filled. Later calls install the newly
        // built pieData and notify the chart.
        if (pcBreast.isEmpty()) {
            pcBreast.setData(pieData);
            pcBreast.getDescription().setEnabled(false);
            pcBreast.getLegend().setEnabled(false);
            pcBreast.setUsePercentValues(true);

            // With a hole radius of 0, no hole is visible even though hole drawing is enabled.
            pcBreast.setHoleRadius(0);
            pcBreast.setTransparentCircleRadius(0);
            pcBreast.setUsePercentValues(true);
            pcBreast.setDrawHoleEnabled(true);
        } else {
            pcBreast.setData(pieData);
            pcBreast.notifyDataSetChanged();
        }
        pcBreast.invalidate();

        // Axis setup runs only while the bar chart has no data; later calls only swap data and
        // limits. valueFormatter runs in both branches because it is where setData happens.
        if (horizontalBarChart.isEmpty()) {
            horizontalBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            horizontalBarChart.getAxisLeft().setAxisMinimum(0f);
            horizontalBarChart.getAxisLeft().setLabelCount(7, true);
            horizontalBarChart.getAxisRight().setEnabled(false);
            horizontalBarChart.getAxisRight().setAxisMinimum(0f);
            horizontalBarChart.getAxisRight().setLabelCount(7, true);
            horizontalBarChart.setVerticalScrollBarEnabled(false);
            horizontalBarChart.getDescription().setEnabled(false);
            horizontalBarChart.getLegend().setEnabled(false);
            horizontalBarChart.setScaleEnabled(false);
            valueFormatter(data);
        } else {
            valueFormatter(data);
            horizontalBarChart.notifyDataSetChanged();
        }

        // Text colors are set on every call, so they follow the current theme attribute.
        int textColor = UIUtils.colorFromAttrs(getContext(), R.attr.colorGraphPrimaryText);
        horizontalBarChart.getAxisLeft().setTextColor(textColor);
        horizontalBarChart.getXAxis().setTextColor(textColor);
        // Scrolls to the last day index, so the newest days are in view.
        horizontalBarChart.moveViewTo(dayItems.size() - 1, 0f, YAxis.AxisDependency.LEFT);
        // Shows the chart again after initializeChart hid it, once any day has a non-zero total.
        if (horizontalBarChart.getVisibility() != View.VISIBLE && maxVolume != 0) {
            setChartVisibility(View.VISIBLE);
        }
    }

    /**
     * Groups recordsList into dayItems by day, sorts them, then rebuilds the list so that every
     * calendar day from start to end has exactly one entry, with an empty DayItem for each day
     * without records. Requires dayItems to be non-empty after grouping, since its first element
     * is read.
     */
    @Override
    public void fillDayElements(DateRange dateRange) {
        ArrayList<Record> records = new ArrayList<>(recordsList);
        DayItem dayItem;
        DayItem newDayItem;
        for (Record tempRecord : records) {
            // Records on a day that already has an item join it; any other record starts a new
            // item.
            dayItem = checkDayExists(dayItems, tempRecord);
            if (dayItem != null) {
                dayItem.add(tempRecord);
            } else {
                newDayItem = new DayItem(tempRecord.date, tempRecord);
                dayItems.add(newDayItem);
            }
        }
        Collections.sort(dayItems, BreastTabFragment::compareByDate);

        Calendar calendarTo;
        // With no range, the first and last record days bound the output; otherwise the range's
        // from and to do.
        Calendar calendarFrom = DateUtils.getCalendar(isDateRangeNull(dateRange)
                && !dayItems.isEmpty() ? dayItems.get(0).getDate() : dateRange.from);
        Date secondDate = isDateRangeNull(dateRange)
                && !dayItems.isEmpty() ? dayItems.get(dayItems.size() - 1).getDate() : dateRange.to;
        calendarTo = DateUtils.getCalendar(secondDate);
        // The loop below appends one item for each of these days after the first slot.
        int daysBetween = DateUtils.daysBetween(calendarFrom, calendarTo);
        List<DayItem> updatedDays = new ArrayList<>();
        DayItem firstDayItem = dayItems.get(0);
        DayItem itemToAdd;
        if (!isDateRangeNull(dateRange)) {
            // With a range, the first slot is the range start: the first grouped day if it falls
            // on that date, otherwise an empty DayItem for that date.
            itemToAdd = DateUtils.isTheSameDate(firstDayItem.getDate(), calendarFrom.getTime()) ? firstDayItem : new DayItem(calendarFrom.getTime(), null);
        } else {
            itemToAdd = firstDayItem;
        }
        updatedDays.add(itemToAdd);

        Calendar tempCalendar = Calendar.getInstance();
        // Each step looks for a grouped day whose date minus one day equals the last added day,
        // i.e. the next calendar day. If none exists, an empty DayItem for that next day is added.
        // Example: if day 3 was added last, a grouped item for day 4 is taken if present,
        // otherwise an empty day 4.
        for (int i = 0; i < daysBetween; i++) {
            DayItem matchingDayItem = null;
            for (DayItem dayItem1 : dayItems) {
                tempCalendar.setTime(dayItem1.getDate());
                // Adding to DAY_OF_WEEK moves the date by whole days, across week and month
                // borders.
                tempCalendar.add(Calendar.DAY_OF_WEEK, -1);

                if (DateUtils.isTheSameDate(updatedDays.get(updatedDays.size() - 1).getDate(), tempCalendar.getTime())) {
                    matchingDayItem = dayItem1;
                    break;
                }
            }

            if (matchingDayItem == null) {
                tempCalendar.setTime(updatedDays.get(updatedDays.size() - 1).getDate());
                tempCalendar.add(Calendar.DAY_OF_WEEK, 1);

                matchingDayItem = new DayItem(tempCalendar.getTime(), null);
            }
            updatedDays.add(matchingDayItem);
        }
        tempCalendar.setTime(updatedDays.get(0).getDate());

        // pad the beginning so that at least a week is shown
        while (updatedDays.size() < 7) {
            tempCalendar.add(Calendar.DAY_OF_WEEK, -1);
            // Padding items are inserted at the front with the extra argument 1; formatDayLabel
            // gives a date label only to items whose graph flag is 0.
            updatedDays.add(0, new DayItem(tempCalendar.getTime(), null, 1));
        }

        // dayItems is refilled in place, not reassigned, so any other holder of this list sees the
        // result.
        dayItems.clear();
        dayItems.addAll(updatedDays);
    }

    /**
     * Installs x labels from dayItems and y labels in the user's units, sets both y maxima to
     * maxVolume, attaches the data, and fixes the visible window at seven x units, one per day.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void valueFormatter(BarData data) {

        horizontalBarChart.getXAxis().setValueFormatter((value, axis) -> formatDayLabel(value, axis));

        // getUnits receives the negated inOz flag, while formatChartValue gets it as is.
        String units = EntityUtils.getUnits(getContext(), !breastFeedingSettings.inOz());
        boolean inOz = breastFeedingSettings.inOz();
        // The flag and units are copied into locals, so the formatter keeps the values chosen at
        // this call.
        horizontalBarChart.getAxisLeft().setValueFormatter((value, axis) -> formatChartValue(inOz, units, value, axis));

        horizontalBarChart.getAxisLeft().setAxisMaximum(maxVolume);
        horizontalBarChart.getAxisRight().setAxisMaximum(maxVolume);
        horizontalBarChart.setData(data);
        horizontalBarChart.setVisibleXRangeMinimum(7f);
        horizontalBarChart.setVisibleXRangeMaximum(7f);
    }

    /**
     * Only whole x values that fall inside dayItems and point to an item with graph flag 0 get a
     * date; fractional ticks, out-of-range positions and other items get an empty label.
     */
    private String formatDayLabel(float value, AxisBase axis) {
        int index = (int) value;
        if (value == index && value >= 0 && value < dayItems.size() && dayItems.get(index).getGraphFlag() == 0) {
            return DateUtils.dateShortFormat(getContext(), dayItems.get(index).getDate());
        }
        return "";
    }

    /**
     * Reverses the scaling, so 25000 becomes 2.5. In ounces, a whole value prints without decimals
     * and any other with one, e.g. "2" or "2.5". Otherwise the value is truncated to an integer,
     * so 2.5 shows as "2".
     */
    private static String formatChartValue(boolean inOz, String units, float value, AxisBase axis) {
        float correctedValue = value / DEFAULT_CORRECTION_NUMBER;
        String formattedValue;
        if (inOz) {
            int intValue = (int) correctedValue;
            formattedValue = correctedValue == intValue ? String.valueOf(intValue) : String.format("%.1f", correctedValue);
        } else {
            formattedValue = String.valueOf((int) correctedValue);
        }
        return formattedValue + " " + units;
    }

    /**
     * Immutable pair of a record's button type and volume, as returned by getFeedDataByRecord for
     * organizeData.
     */
    public static class FeedData {
        public final ButtonType buttonType;
        public final float volume;

        public FeedData(ButtonType buttonType, float volume) {
            this.buttonType = buttonType;
            this.volume = volume;
        }
    }

}
