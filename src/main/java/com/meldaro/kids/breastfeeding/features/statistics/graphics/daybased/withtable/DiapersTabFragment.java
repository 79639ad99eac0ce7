/*
 * Draws a per-day diaper chart for the current baby. initializeChart loads diaper records for the
 * date range, and fillDayElements groups them into one DayItem per day. organizeData then turns
 * each day into stacked bars, one per change, placed by time of day and colored by diaper type.
 * The repository, settings and theme fields are injected in onAttach and handed to the base class
 * through the accessor overrides, and recordType is set to DIAPER once the view exists.
 */
package com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable;

import static android.graphics.Color.TRANSPARENT;
import static java.util.Calendar.DAY_OF_MONTH;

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
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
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

public class DiapersTabFragment extends BaseTimeBasedFragment {

    /**
     * Length in seconds of the visible mark drawn for each change; it is taken out of the last
     * segment so the three segments of a bar still add up to the whole day.
     */
    private static final int DIAPER_VALUE_GRAPH_SIZE = 600;

    /**
     * Orders DayItems by date, earliest first; ComparatorDispatcher id 0 delegates here when
     * organizeData sorts.
     */
    public static int compareByDate(DayItem object1, DayItem object2) {
        return compareDayItems(object1, object2);
    }

    private static int compareDayItems(DayItem object1, DayItem object2) {
        return object1.getDate().compareTo(object2.getDate());
    }

    @Inject
    DataRepository dataRepository;
    @Inject
    BreastFeedingSettings breastFeedingSettings;
    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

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
        // Injection runs before super.onAttach so the fields, and the accessors that return them,
        // are already set when the base class's attach handling runs.
        BreastFeedingApplication.appComponent.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_statistic_graph_time_based, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recordType = RecordType.DIAPER;
    }

    @Override
    public void organizeData() {
        showGraphics();
        Collections.sort(dayItems, new ComparatorDispatcher(0));
        Calendar startDateCalendar = DateUtils.getCalendar(isDateRangeNull(dateRange) ? dayItems.get(0).getDate() : dateRange.from);
        Calendar endDateCalendar = DateUtils.getCalendar(isDateRangeNull(dateRange) ? dayItems.get(dayItems.size() - 1).getDate() : dateRange.to);
        int daysBetween = DateUtils.daysBetween(startDateCalendar, endDateCalendar);
        // The first graph item is the earliest day's item when it falls on the range start date,
        // and otherwise a new record-less DayItem for the start date.
        graphItems.add(isDateRangeNull(dateRange) ? dayItems.get(0) : DateUtils.isTheSameDate(dayItems.get(0).getDate(), startDateCalendar.getTime()) ? dayItems.get(0) : new DayItem(startDateCalendar.getTime(), null));
        addEmptyDays(daysBetween);
        ArrayList<BarEntry> values = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < dayItems.size(); i++) {
            DayItem item = dayItems.get(i);
            ArrayList<Record> itemRecordList = new ArrayList<>(item.getRecords());
            if (!itemRecordList.isEmpty()) {
                Calendar itemDateStart = DateUtils.clearTime(DateUtils.getCalendar(item.getDate()));
                Calendar itemDateEnd = (Calendar) itemDateStart.clone();
                itemDateEnd.add(DAY_OF_MONTH, 1);
                for (int j = 0; j < itemRecordList.size(); j++) {
                    Record record = itemRecordList.get(j);
                    // Each record adds three colors that match its three stacked segments: a
                    // transparent lead-in, the color for the diaper type, and a transparent
                    // remainder.
                    colors.add(TRANSPARENT);
                    Diaper.DiaperType type = dataRepository.getDiaperTypeByRecord(record);
                    switch (type) {
                        case CLEAN: {
                            colors.add(colorClean);
                            break;
                        }
                        case WET: {
                            colors.add(colorWet);
                            break;
                        }
                        case DIRTY: {
                            colors.add(colorDirty);
                            break;
                        }
                        case MIXED: {
                            colors.add(colorMixed);
                            break;
                        }
                    }
                    colors.add(TRANSPARENT);
                    // Example: a change at 06:00 gives 21600 seconds before it, a 600-second mark,
                    // and 86400 - 21600 - 600 = 64200 seconds after it, so the stack sums to
                    // 86400.
                    long secondsBeforeCurrent = (record.date.getTime() - itemDateStart.getTimeInMillis()) / 1000;
                    long secondsAfterCurrent = (itemDateEnd.getTime().getTime() - record.date.getTime()) / 1000 - DIAPER_VALUE_GRAPH_SIZE;
                    // Every record of day i gets its own entry at x = i, so several changes on one
                    // day share the same x position.
                    values.add(new BarEntry(i, new float[]{secondsBeforeCurrent, DIAPER_VALUE_GRAPH_SIZE, secondsAfterCurrent}));
                }
            } else {
                // A day without records still gets three transparent colors and an all-zero entry,
                // which keeps the colors list aligned with the entry segments.
                colors.add(TRANSPARENT);
                colors.add(TRANSPARENT);
                colors.add(TRANSPARENT);
                values.add(new BarEntry(i, new float[]{0, 0, 0}));
            }
        }
        configGraph(values, colors);
    }

    @Override
    public void fillDayElements(DateRange dateRange) {
        for (int i = 0; i < recordsList.size(); i++) {
            Record record = recordsList.get(i);
            DayItem dayItem = checkDayExists(dayItems, record);
            if (dayItem != null) {
                dayItem.add(record);
            } else {
                dayItems.add(new DayItem(record.date, record));
            }
        }
    }

    @Override
    public void initializeChart() {
        // Does nothing while recordsList is null; otherwise it replaces the list's contents with
        // the current baby's diaper records for dateRange before setData rebuilds the chart.
        if (recordsList != null) {
            recordsList.clear();
            recordsList.addAll(dataRepository.getRecordsByIdForStatistic(breastFeedingSettings.getCurrentBabyId(), dateRange, RecordType.DIAPER));
            setData();
        }
    }
}
