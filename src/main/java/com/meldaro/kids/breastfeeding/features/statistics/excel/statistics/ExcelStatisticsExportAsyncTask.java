/*
 * Runs the statistics export off the main thread. It reads the date range and record count through
 * the callback and repository, then builds the workbook. Records are then read 100 at a time, each
 * is turned into its event entity, and each entity is appended as a row. Progress is reported per
 * page from the background thread. On success, onPostExecute hands the finished file's Uri to the
 * callback; on an I/O or write error the callback is told and the task cancels itself, so no Uri
 * is delivered.
 */
package com.meldaro.kids.breastfeeding.features.statistics.excel.statistics;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.entities.db.BaseEntity;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.features.statistics.excel.ExcelDataExporter;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRange;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jxl.write.WriteException;

public class ExcelStatisticsExportAsyncTask extends AsyncTask<Void, Void, Void> {

    private final DataRepository dataRepository;
    private final BreastFeedingSettings breastFeedingSettings;
    /**
     * Not final because it is cleared after completion or cancellation, which drops the reference
     * to the host.
     */
    private ExcelStatisticsCallback excelStatisticsExportCallback;
    private List<Record> records;
    private List<BaseEntity> baseEntities;
    private DateRange dateRange;
    private int eventsPageOffset;
    /**
     * Record count for the chosen range, read once in runExport before any page is fetched.
     */
    private int sizeOfRecords;
    /**
     * Offset of the next page; it starts at 0 and grows by the page size after each page.
     */
    private int currentOffset;
    private ExcelDataExporter excelDataExporter;

    public ExcelStatisticsExportAsyncTask(@NonNull ExcelStatisticsCallback excelStatisticsExportCallback,
                                          @NonNull DataRepository dataRepository,
                                          @NonNull BreastFeedingSettings breastFeedingSettings) {
        this.excelStatisticsExportCallback = excelStatisticsExportCallback;
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
    }

    private void configureStatisticsExporter() throws IOException, WriteException {
        excelDataExporter = new ExcelDataExporter(
                excelStatisticsExportCallback.getContext(),
                dataRepository.getBabyById(breastFeedingSettings.getCurrentBabyId()),
                dataRepository,
                breastFeedingSettings);

        excelDataExporter.createWorkbook();

        // A range missing either bound is replaced by the first and last record dates in the
        // database. This only affects the sheet headers, because page queries still use the
        // original range field.
        final DateRange validatedDateRage = getValidatedDateRange(dateRange);
        excelDataExporter.createStatisticsSheet(validatedDateRage.from, validatedDateRage.to);
    }

    private DateRange getValidatedDateRange(@NonNull DateRange dateRange) {
        if (dateRange.from == null || dateRange.to == null) {
            final DateRange dateRangeFromDatabase = new DateRange();
            dateRangeFromDatabase.from = dataRepository.getFirstRecordDate();
            dateRangeFromDatabase.to = dataRepository.getLastRecordDate();

            return dateRangeFromDatabase;
        } else {
            return dateRange;
        }
    }

    private void loadDatabaseParameters() {
        eventsPageOffset = excelDataExporter.getStatisticsDataPageOffset();
        records = new ArrayList<>();
        baseEntities = new ArrayList<>();
        excelStatisticsExportCallback.onEventsSizeAvailable(sizeOfRecords);
    }

    private void loadItemsToTable() {
        try {
            configureStatisticsExporter();
            loadDatabaseParameters();

            // Runs while the offset is at most the count. For 250 records, pages start at 0, 100
            // and 200, then 300 ends the loop; for 200 records, a page at offset 200 is also
            // requested.
            while (currentOffset <= sizeOfRecords) {
                if (!isCancelled()) {
                    writeToFile();
                } else {
                    // Cancellation stops the paging, but the workbook is still written below.
                    cancel(true);
                    break;
                }
            }

            excelDataExporter.writeWorkbookToFile();
        } catch (IOException | WriteException e) {
            // The error goes to the callback from the background thread. Then cancel makes
            // AsyncTask call onCancelled instead of onPostExecute.
            excelStatisticsExportCallback.onExportError();
            cancel(true);
        }
    }

    private void runExport() {
        dateRange = excelStatisticsExportCallback.getDateRange();
        // The count is fetched before loadItemsToTable so loadDatabaseParameters can pass it to
        // the progress callback.
        sizeOfRecords = (int) dataRepository.getRecordsForStatisticsCount(breastFeedingSettings.getCurrentBabyId(), dateRange);

        loadItemsToTable();
    }

    private void writeToFile() throws WriteException {
        records.clear();
        records.addAll(dataRepository.getRecordsForStatisticsExport(
                breastFeedingSettings.getCurrentBabyId(), dateRange, currentOffset, eventsPageOffset));

        baseEntities.clear();
        for (Record record : records) {
            // Records with no matching entity are skipped, so a page may add fewer rows than
            // records fetched.
            final BaseEntity entity = dataRepository.getEventBaseOfRecordType(record);

            if (entity != null) {
                baseEntities.add(entity);
            }
        }

        excelDataExporter.addDataToStatisticsSheet(baseEntities);
        currentOffset += eventsPageOffset;

        // Reports the offset after this page, so with a page size of 100 progress reads 100, 200,
        // 300.
        final int pageLoaded = currentOffset;
        excelStatisticsExportCallback.onEventsPageLoad(pageLoaded);
    }

    @Override
    public Void doInBackground(Void... contexts) {
        runExport();
        return null;
    }

    @Override
    public void onCancelled(Void aVoid) {
        super.onCancelled(aVoid);
        // Releases the callback so the host is not kept after cancellation.
        excelStatisticsExportCallback = null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // Skipped when cancelled, including after an export error, so only a completed export
        // delivers its Uri.
        if (!isCancelled()) {
            excelStatisticsExportCallback.onExportPostExecute(excelDataExporter.generatedTableUri);
            excelStatisticsExportCallback = null;
        }
    }

}
