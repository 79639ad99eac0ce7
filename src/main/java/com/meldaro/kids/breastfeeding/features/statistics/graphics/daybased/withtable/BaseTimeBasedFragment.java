/*
 * Shared setup for per-day bar charts that place events by time of day: each day is an index on
 * the X axis, and the values run from 0 to 86400 seconds on the Y axis. onViewCreated finds the
 * chart, makes a fresh record list and, only when a date range is already set, calls
 * initializeChart, which subclasses implement. configGraph wraps the entries and colors in a data
 * set, styles the axes on the first fill only, installs the label formatters and data through
 * valueFormatter, and scrolls to the last day. Subclasses supply recordType and dataRepository.
 */
package com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.BaseRecordFragment;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

abstract public class BaseTimeBasedFragment extends BaseRecordFragment {

    /**
     * Used only by isDataExists. It is null here, so a subclass must assign it before that check
     * runs.
     */
    protected RecordType recordType;

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        horizontalBarChart = view.findViewById(R.id.statistics_bar_chart);
        // A new list on every view creation drops any records kept from an earlier view.
        recordsList = new ArrayList<>();
        if (dateRange != null) {
            initializeChart();
        }
    }

    @Override
    public boolean isDataExists() {
        // True when the current baby has any record of recordType, whatever date range is
        // selected.
        return dataRepository().getRecordCount(breastFeedingSettings().getCurrentBabyId(), recordType) != 0;
    }

    @Override
    public void configGraph(List<BarEntry> entries, List<Integer> colors) {
        final BarDataSet set = new BarDataSet(entries, "");
        set.setColors(colors);
        set.setDrawValues(false);

        final BarData data = new BarData(set);
        data.setHighlightEnabled(false);
        data.setBarWidth(0.5f);

        // isEmpty holds while the chart has no data, so axis styling runs only on the first fill.
        // Later fills only swap the data and call notifyDataSetChanged so the chart recomputes.
        if (horizontalBarChart.isEmpty()) {
            horizontalBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            horizontalBarChart.getAxisLeft().setAxisMinimum(0);
            // 86400 is the number of seconds in a day. Thirteen forced labels split it into 12
            // steps of 7200 seconds, giving a label every two hours from 0 to 24.
            horizontalBarChart.getAxisLeft().setAxisMaximum(86400);
            horizontalBarChart.getAxisLeft().setLabelCount(13, true);
            horizontalBarChart.getAxisRight().setEnabled(false);
            // The right axis is hidden but kept on the same 0 to 86400 range as the left axis.
            horizontalBarChart.getAxisRight().setAxisMinimum(0);
            horizontalBarChart.getAxisRight().setAxisMaximum(86400);
            horizontalBarChart.getAxisRight().setLabelCount(13, true);
            horizontalBarChart.setVerticalScrollBarEnabled(false);
            horizontalBarChart.getDescription().setEnabled(false);
            horizontalBarChart.getLegend().setEnabled(false);
            horizontalBarChart.setScaleEnabled(false);

            valueFormatter(data);
        } else {
            valueFormatter(data);
            horizontalBarChart.notifyDataSetChanged();
        }

        final int axisColor = UIUtils.colorFromAttrs(getContext(), R.attr.chartXYAxisColor);
        horizontalBarChart.getAxisLeft().setTextColor(axisColor);
        horizontalBarChart.getXAxis().setTextColor(axisColor);

        // Moves the viewport to the last day index, dayItems.size() - 1, so the most recent days
        // are in view.
        horizontalBarChart.moveViewTo(dayItems.size() - 1, 0, YAxis.AxisDependency.LEFT);
    }

    @Override
    public void valueFormatter(final BarData data) {
        horizontalBarChart.getXAxis().setValueFormatter((value, axis) -> this.dayLabel(value, axis));
        horizontalBarChart.getAxisLeft().setValueFormatter((x, y) -> hourLabel(x, y));
        horizontalBarChart.setData(data);
        // With both minimum and maximum set to 7, the window always shows exactly seven day slots,
        // and other days are reached by scrolling.
        horizontalBarChart.setVisibleXRangeMinimum(7);
        horizontalBarChart.setVisibleXRangeMaximum(7);
    }

    // Formatting
    private String dayLabel(float value, final AxisBase axis) {
        // Only whole-number positions inside dayItems whose graph flag is 0 get a date.
        // Fractional, out-of-range and flagged positions get an empty label. For example, with
        // three items, 2.0 shows the date of item 2, while 2.5 shows nothing.
        final int i = (int) value;
        return (value == i && value >= 0 && value < dayItems.size() && dayItems.get(i).getGraphFlag() == 0)
                ? DateUtils.dateShortFormat(getContext(), dayItems.get(i).getDate()) : "";
    }

    private static String hourLabel(float value, AxisBase axis) {
        int i = (int) value;
        // Adding 86400 seconds would roll over to hour 0 of the next day, so the top tick is
        // written as 24.
        if (i == 86400) {
            return "24";
        }
        // Adds the offset in seconds to today's midnight and reads the hour. For example, 7200
        // gives 2 and 43200 gives 12.
        final Calendar calendar = DateUtils.clearTime(Calendar.getInstance());
        calendar.add(Calendar.SECOND, i);
        return "" + calendar.get(Calendar.HOUR_OF_DAY);
    }

    abstract public DataRepository dataRepository();
}
