/*
 * Loads the statistics shown by the events statistics widget off the main thread and hands them
 * back to a StatisticsWidgetDataChangeTarget. onPreExecute marks the target as refreshing and
 * closes the cursors held by the previous adapters. doInBackground queries the repository for each
 * category the target asks to show. onPostExecute wraps each result cursor in a new
 * StatCursorAdapter, passes it with its average-interval text to the target, and then clears the
 * refreshing flag. Call withDateRange before execution, because every query reads dateRange, which
 * otherwise stays a default DateRange.
 */
package com.meldaro.kids.breastfeeding.main.widgets.types.events.statistics;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.CursorAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.components.feeds.RecordsCursorAdapter;
import com.meldaro.kids.breastfeeding.components.feeds.StatCursorAdapter;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRange;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRangeValues;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

public class StatisticsLoadTask extends AsyncTask<Void, Void, Cursor> {

    @NonNull
    private final DataRepository dataRepository;
    @NonNull
    private final BreastFeedingSettings breastFeedingSettings;
    @NonNull
    private final StatisticsWidgetDataChangeTarget dataChangeTarget;
    @NonNull
    private final Context context;
    @NonNull
    private final RecordsCursorAdapter feedsAdapter, pumpsAdapter, sleepAdapter;
    /**
     * Written in doInBackground and read in onPostExecute; a hidden category leaves its cursor
     * null. The diaper cursor is closed by the target's setNewDiapers, and the others belong to
     * the new adapters.
     */
    private Cursor feedsCursor, pumpsCursor, sleepCursor, diapersCursor;
    private final int babyId;
    /**
     * Stays empty for a category that is not shown, but its setter is skipped in that case anyway.
     */
    private String feedsAverageText = "", pumpsAverageText = "", sleepAverageText = "";
    private DateRange dateRange = new DateRange();

    public StatisticsLoadTask(
            @NonNull StatisticsWidgetDataChangeTarget dataChangeTarget,
            @NonNull Context context,
            @NonNull RecordsCursorAdapter feedsAdapter,
            @NonNull RecordsCursorAdapter pumpsAdapter,
            @NonNull RecordsCursorAdapter sleepAdapter,
            @NonNull DataRepository dataRepository,
            @NonNull BreastFeedingSettings breastFeedingSettings) {
        this.dataChangeTarget = dataChangeTarget;
        this.context = context;
        // The baby id is read once here, so switching baby after construction does not affect this
        // run.
        this.babyId = breastFeedingSettings.getCurrentBabyId();
        this.feedsAdapter = feedsAdapter;
        this.pumpsAdapter = pumpsAdapter;
        this.sleepAdapter = sleepAdapter;
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
    }

    private void closeAllCursors() {
        closeCursorForAdapter(feedsAdapter);
        closeCursorForAdapter(pumpsAdapter);
        closeCursorForAdapter(sleepAdapter);
    }

    /**
     * Skips a null adapter (no earlier load) and an adapter whose cursor is null.
     */
    private void closeCursorForAdapter(@Nullable CursorAdapter adapter) {
        if (adapter != null) {
            Cursor cursor = adapter.getCursor();
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void loadDiapers() {
        if (dataChangeTarget.showDiapers()) {
            diapersCursor = dataRepository.getDiapersStatCursor(dateRange, babyId);
        }
    }

    private void loadFeeds() {
        if (dataChangeTarget.showFeeds()) {
            // Feeds, pumps and sleep all go through getFeedsStatCursor and differ only in the
            // RecordType they pass.
            feedsCursor =
                    dataRepository.getFeedsStatCursor(dateRange, babyId, RecordType.FEED);
            feedsAverageText =
                    dataRepository.getAverageIntervalForRecordType(
                            context, dateRange, babyId, RecordType.FEED);
        }
    }

    private void loadPumps() {
        if (dataChangeTarget.showPumps()) {
            pumpsCursor =
                    dataRepository.getFeedsStatCursor(dateRange, babyId, RecordType.PUMP);
            pumpsAverageText =
                    dataRepository.getAverageIntervalForRecordType(
                            context, dateRange, babyId, RecordType.PUMP);
        }
    }

    private void loadSleeps() {
        if (dataChangeTarget.showSleeps()) {
            sleepCursor =
                    dataRepository.getFeedsStatCursor(dateRange, babyId, RecordType.SLEEP);
            sleepAverageText =
                    dataRepository.getAverageIntervalForRecordType(
                            context, dateRange, babyId, RecordType.SLEEP);
        }
    }

    private void setDiapers() {
        if (dataChangeTarget.showDiapers()) {
            dataChangeTarget.setNewDiapers(diapersCursor);
        }
    }

    private void setFeeds() {
        if (dataChangeTarget.showFeeds()) {
            // A fresh adapter is built on every load; onPreExecute of the next task closes its
            // cursor.
            dataChangeTarget.setNewFeeds(
                    new StatCursorAdapter(
                            context, feedsCursor,
                            RecordType.FEED, breastFeedingSettings),
                    feedsAverageText);
        }
    }

    private void setPumps() {
        if (dataChangeTarget.showPumps()) {
            dataChangeTarget.setNewPumps(
                    new StatCursorAdapter(
                            context, pumpsCursor,
                            RecordType.PUMP, breastFeedingSettings),
                    pumpsAverageText);
        }
    }

    private void setSleeps() {
        if (dataChangeTarget.showSleeps()) {
            dataChangeTarget.setNewSleeps(
                    new StatCursorAdapter(
                            context, sleepCursor,
                            RecordType.SLEEP, breastFeedingSettings),
                    sleepAverageText);
        }
    }

    @Override
    public void onPreExecute() {
        // Raising the flag first makes the holder refuse to start another load while this one
        // runs; the target's empty check made here still sees the old adapters.
        dataChangeTarget.setRefreshing(true);
        // The previous cursors are closed before any new query opens; the lists keep pointing at
        // those adapters until onPostExecute replaces them.
        closeAllCursors();
    }

    /**
     * Turns the chosen range values into a concrete DateRange and returns this, so it can be
     * chained onto the constructor.
     */
    public StatisticsLoadTask withDateRange(@NonNull DateRangeValues rangeValues) {
        dateRange = DateRangeValues.getDateRangeBasedOnDateRangeValues(rangeValues);
        return this;
    }

    @Override
    public Cursor doInBackground(Void... nothing) {
        loadFeeds();
        loadPumps();
        loadSleeps();
        loadDiapers();
        // Results travel through fields, so null is returned and onPostExecute ignores its
        // argument.
        return null;
    }

    @Override
    public void onPostExecute(Cursor result) {
        setFeeds();
        setPumps();
        setSleeps();
        setDiapers();
        // Cleared last, so the target's empty check runs after all the new data has been
        // delivered.
        dataChangeTarget.setRefreshing(false);
    }
}
