/*
 * Builds the day-by-day layout shared by the statistics bar charts. Subclasses fill dayItems with
 * one DayItem per calendar day that has records, and this class turns that into an unbroken run of
 * days for a horizontal bar chart. setData clears the graph and starts a GraphDataLoader if
 * recordsList has entries and no load is running. setDataToView then shows the chart and calls
 * organizeData, or shows the error message when no day was filled. In organizeData a subclass
 * seeds graphItems with the first day and calls addEmptyDays, which appends real and empty days in
 * order, pads to at least seven columns and copies the result back into dayItems.
 */
package com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased;

import CollectionHelpers.ListAccessor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.dayelement.DayItem;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRange;
import com.meldaro.kids.breastfeeding.features.statistics.tabs.UpdatableFragment;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.library.common.utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class BaseRecordFragment extends UpdatableFragment {
    protected HorizontalBarChart horizontalBarChart;
    protected List<Record> recordsList;

    /**
     * Holds only days that have records, built by subclasses; after addEmptyDays it holds the full
     * padded sequence instead.
     */
    protected final List<DayItem> dayItems = new ArrayList<>();
    /**
     * Set while a GraphDataLoader runs, so another setData call in that time neither starts a
     * second load nor shows the error message.
     */
    private boolean isLoading;
    /**
     * Working list that addEmptyDays builds; its first element must be added before that call,
     * since each step reads its current last element.
     */
    protected final List<DayItem> graphItems = new ArrayList<>();

    public abstract void valueFormatter(BarData data);

    @Override
    public void setDataToView(@NonNull final DateRange dateRange) {
        if (!dayItems.isEmpty()) {
            showGraphics();
            organizeData();

        } else {
            showErrorMessage();
        }
    }

    /**
     * Returns only the follow-on pieces, never the original record. durationSec is the record's
     * end in seconds after its own midnight, and each further midnight it passes starts a piece of
     * at most one day. Example: a 22:00 start (79200 s) lasting 4 h gives 93600, so one piece
     * starts at next day 00:00 with 7200 s. An end of exactly 86400 s gives no piece.
     */
    public List<Record> splitByDaysIfLongDuration(@NonNull Record record) {
        List<Record> addedRecords = new ArrayList<>();
        Calendar cal = DateUtils.clearTime(DateUtils.getCalendar(record.date));
        long durationSec = (record.date.getTime() - cal.getTimeInMillis()) / 1000 + record.duration;

        // split in case record covers more that one day
        while (durationSec > 86400L) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
            durationSec -= 86400L;
            // Each piece copies externalId and both type fields but takes the new midnight as its
            // date.
            Record newRecord = new Record();
            newRecord.externalId = record.externalId;
            newRecord.date = cal.getTime();
            newRecord.duration = Math.min(86400L, durationSec);
            newRecord.recordType = record.recordType;
            newRecord.activityType = record.activityType;
            addedRecords.add(newRecord);
        }

        return addedRecords;
    }

    /**
     * Appends difference days to graphItems. If the day before the next needed dayItems entry is
     * the last graph day, that entry is appended; otherwise an empty day after the last one is
     * appended. Example: graph [Mon], days [Mon, Thu], difference 3 gives Tue and Wed (both
     * empty), then Thu.
     */
    public void addEmptyDays(int difference) {
        boolean isEnd = isDateRangeNull(dateRange) || DateUtils.isTheSameDate(dateRange.from, dayItems.get(0).getDate());
        // index starts at 1 when the first dayItems entry is already the seed in graphItems, so
        // that entry is not appended a second time.
        int index = isEnd ? 1 : 0;

        for (int i = 0; i < difference; i++) {
            Date currentDate = ((DayItem) ListAccessor.getFromEnd(1, graphItems)).getDate();
            DayItem currentNeededDate = index < dayItems.size() ? dayItems.get(index) : null;

            Calendar tempCalendar = Calendar.getInstance();
            if (null != currentNeededDate) {
                tempCalendar.setTime(currentNeededDate.getDate());
                // Calendar.add with DAY_OF_WEEK moves by whole days, the same as DAY_OF_MONTH.
                tempCalendar.add(Calendar.DAY_OF_WEEK, -1);
            }

            if (null != currentNeededDate && DateUtils.isTheSameDate(currentDate, tempCalendar.getTime())) {
                    graphItems.add(currentNeededDate);
                    index++;
            } else {
                Calendar cal = Calendar.getInstance();
                cal.setTime(currentDate);
                cal.add(Calendar.DAY_OF_WEEK, 1);
                graphItems.add(new DayItem(cal.getTime(), null));
            }
        }

        createEmptyDayItems();

        // dayItems is replaced so that the bar loop in organizeData walks exactly one entry per
        // chart column.
        dayItems.clear();
        dayItems.addAll(graphItems);
    }

    /**
     * Scans the list in order and returns the first non-null day whose calendar date matches the
     * record's date; a null record always gives null.
     */
    public DayItem checkDayExists(@NonNull List<DayItem> dayItems, @Nullable Record record) {
        for (int i = 0; i < dayItems.size(); i++) {
            DayItem fromList = dayItems.get(i);
            if (fromList != null && null != record && DateUtils.isTheSameDate(fromList.getDate(), record.date)) {
                return fromList;
            }
        }
        return null;
    }

    /**
     * Prepends days flagged 1, each one day earlier than the current first day, until there are
     * seven columns; with two days it adds five. graphItems must not be empty.
     */
    private void createEmptyDayItems() {
        // make sure there are minimum of 7 columns for narrow time range
        Calendar cal = Calendar.getInstance();
        cal.setTime(graphItems.get(0).getDate());

        while (graphItems.size() < 7) {
            cal.add(Calendar.DAY_OF_WEEK, -1);
            graphItems.add(0, new DayItem(cal.getTime(), null, 1));
        }
    }

    @Override
    public void clearGraph(@Nullable List list) {
        super.clearGraph(list);

        // graphItems is cleared as well, so the next organizeData starts from an empty working
        // list.
        graphItems.clear();
    }

    /**
     * True only for a non-null range whose from and to are both null, which marks an unbounded
     * range; a null range gives false.
     */
    public boolean isDateRangeNull(@Nullable DateRange dateRange) {
        return dateRange != null && dateRange.from == null && dateRange.to == null;
    }

    @Override
    public void setData() {
        clearGraph(dayItems);

        if (!recordsList.isEmpty() && !isLoading) {
            isLoading  = true;
            // The callback resets isLoading when the loader finishes, which lets the next setData
            // start a load.
            AppUtils.executeTask(new GraphDataLoader(() -> isLoading = false));
        } else if (!isLoading) {
            showErrorMessage();
        }
    }
}
