/*
 * Shows one kind of measure for the current baby as a line chart plus a list, with the kind chosen
 * by a subclass through measureType. onViewCreated binds the chart, list and error panel, and
 * calls initializeChart if a date range is already set. initializeChart checks for a birthday,
 * reloads measureList from the repository and calls setData, which starts a GraphDataLoader task
 * unless the list is empty or a load is flagged. fillDayElements turns measures into entries keyed
 * by epoch milliseconds, organizeData builds the data set and marker, and configGraph hands them
 * to the chart, whose x-axis labels show the baby's age at each point.
 */
package com.meldaro.kids.breastfeeding.features.statistics.graphics.measures;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.features.babies.EditBabyActivity;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.measures.marker.MeasureAdapter;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.measures.marker.MeasureMarker;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRange;
import com.meldaro.kids.breastfeeding.features.statistics.tabs.UpdatableFragment;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class BaseMeasureTabFragment extends UpdatableFragment {

    /**
     * The same list object is given to MeasureAdapter, so clearing or filling it changes what the
     * list shows once the adapter is notified.
     */
    private final List<Measure> measureList = new ArrayList<>();
    private RecyclerView rvStatistics;
    private LineChart lineChart;
    /**
     * While true, setData neither starts another loader nor shows the error message; resetLoading
     * clears it.
     */
    private boolean isLoading;
    private ConstraintLayout clErrorBirthdayMessage;
    private LineDataSet lineDataSet;
    private MeasureAdapter measureAdapter;
    private MeasureMarker measureMarker;
    /**
     * A subclass must set this before the base onViewCreated runs, because that call may run
     * initializeChart, which queries measures by this type.
     */
    protected Measure.MeasureType measureType;

    /**
     * Static bridges to private members, so code that holds a fragment reference can reach them.
     */
    public static String formatValue(BaseMeasureTabFragment fragment, float value, AxisBase axis) {
        return fragment.formatAxisLabel(value, axis);
    }

    public static void onEditBabyClick(BaseMeasureTabFragment fragment, View view) {
        fragment.openEditBaby(view);
    }

    public static void onDataLoaded(BaseMeasureTabFragment fragment) {
        fragment.resetLoading();
    }

    public abstract DataRepository dataRepository();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lineChart = view.findViewById(R.id.lineChart);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getAxisRight().setEnabled(false);

        @ColorInt int mainTextColor = UIUtils.colorFromAttrs(getContext(), R.attr.activeTextColor);

        lineChart.getXAxis().setTextColor(mainTextColor);
        lineChart.getAxisLeft().setTextColor(mainTextColor);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        measureAdapter = new MeasureAdapter(measureList,dataRepository(),breastFeedingSettings());

        // entryList is created anew here, so chart entries start empty for each new view.
        entryList = new ArrayList<>();
        rvStatistics = view.findViewById(R.id.rvStatistics);
        rvStatistics.setLayoutManager(linearLayoutManager);
        rvStatistics.setAdapter(measureAdapter);
        clErrorBirthdayMessage = view.findViewById(R.id.clErrorBirthday);
        final Button btnOpenEditBaby = view.findViewById(R.id.btnOpenEditBaby);
        btnOpenEditBaby.setTextColor(color);

        // With no range yet, the chart is not built now and waits for a later initializeChart
        // call.
        if (dateRange != null) {
            initializeChart();
        }

        btnOpenEditBaby.setOnClickListener(this::openEditBaby);
    }

    private void checkBirthdayErrorMode() {
        clErrorBirthdayMessage.setVisibility(View.GONE);
    }

    private void openEditBaby(View view) {
        Intent intent = new Intent(getContext(), EditBabyActivity.class);
        // The baby entity is passed under the key "entity"; the result for request code 105 goes
        // to the hosting activity's onActivityResult, and the cast requires the context to be an
        // Activity.
        intent.putExtra("entity", dataRepository().getBabyById(breastFeedingSettings().getCurrentBabyId()));
        ((Activity) getContext()).startActivityForResult(intent, 105);
    }

    @Override
    public boolean isDataExists() {
        // Counts over DateRange.ALL, so data counts as existing even when the selected range holds
        // none.
        return dataRepository().getMeasuresCountByBabyId(breastFeedingSettings().getCurrentBabyId(), DateRange.ALL,
                measureType) != 0;
    }

    @Override
    public void setData() {
        super.setData();
        // An empty list with no load running shows the error message instead of starting a loader.
        if (!measureList.isEmpty() && !isLoading) {
            com.meldaro.library.common.utils.AppUtils.executeTask(
                    new GraphDataLoader(new MeasureTabCallbacks(this)), new Void[0]);
        } else if (!isLoading) {
            showErrorMessage();
        }
    }

    private void resetLoading() {
        isLoading = false;
    }

    @Override
    public void initializeChart() {
        // measureAdapter stays null until onViewCreated has run, so a call made before the view
        // exists does nothing.
        if (measureAdapter != null) {
            // The current baby must exist, since its birthday is read directly; without a birthday
            // no age labels can be made, so the chart is cleared and the birthday error panel is
            // shown.
            if (dataRepository().getBabyById(breastFeedingSettings().getCurrentBabyId()).birthday != null) {
                checkBirthdayErrorMode();
                measureList.clear();
                // The adapter is told about the cleared list before the new measures are added.
                measureAdapter.notifyDataSetChanged();
                measureList.addAll(dataRepository().getMeasuresByBabyId(
                        breastFeedingSettings().getCurrentBabyId(), dateRange, measureType));
                setData();
            } else {
                if (!lineChart.isEmpty()) {
                    lineChart.clearValues();
                    lineChart.clear();
                }
                setBirthdayErrorMode();
            }
        }
    }

    private String formatAxisLabel(float value, AxisBase axis) {
        Calendar calendar = Calendar.getInstance();
        // Chart x values are epoch milliseconds, so each value is turned back into a date and
        // shown as age relative to the birthday.
        calendar.setTimeInMillis((long) value);
        return AppUtils.calculateAge(dataRepository().getBabyById(breastFeedingSettings().getCurrentBabyId()).birthday,
                calendar.getTime(), getContext());
    }

    private void setBirthdayErrorMode() {
        final View clBirthdayNotFound = getView().findViewById(R.id.clBirthdayNotFound);
        final View vTypeLatch = getView().findViewById(R.id.vTypeLatchesHeader);

        // getView() must be non-null here, so this runs only while the fragment has a view.
        clBirthdayNotFound.setVisibility(View.GONE);
        vTypeLatch.setVisibility(View.GONE);
        clErrorBirthdayMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void organizeData() {
        showGraphics();
        lineDataSet = new LineDataSet(entryList, "");
        lineDataSet.setDrawValues(false);
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setCircleColorHole(color);
        measureMarker = new MeasureMarker(getContext(), R.layout.vc_measure_markerview, dataRepository(),
                breastFeedingSettings());
        measureMarker.setChartView(lineChart);

        // The chart reads lineDataSet and measureMarker from fields, so no entries or colors are
        // passed.
        configGraph(null, null);
    }

    private void valueFormatter(LineDataSet dataSet) {
        lineChart.getXAxis().setValueFormatter(new MeasureTabCallbacks(this));
        LineData lineData = new LineData(dataSet);
        lineChart.setData(lineData);
    }

    @Override
    public void configGraph(java.util.List<BarEntry> entries, java.util.List<Integer> colors) {
        // An empty chart gets its one-time setup: legend and description off, the marker and five
        // x labels. Otherwise only the data is swapped in and both chart and list are told to
        // refresh.
        if (lineChart.isEmpty()) {
            lineChart.getLegend().setEnabled(false);
            lineChart.getDescription().setEnabled(false);
            valueFormatter(lineDataSet);
            lineChart.setMarker(measureMarker);
            lineChart.getXAxis().setLabelCount(5);
        } else {
            valueFormatter(lineDataSet);
            lineChart.notifyDataSetChanged();
            measureAdapter.notifyDataSetChanged();
        }
        lineChart.invalidate();
        // Scrolls the list to the last measure after each update.
        rvStatistics.scrollToPosition(measureList.size() - 1);
    }

    @Override
    public void fillDayElements(@NonNull DateRange dateRange) {
        for (int i = 0; i < measureList.size(); i++) {
            entryList.add(new Entry(measureList.get(i).start.getTime(), measureList.get(i).value));
        }
    }
}
