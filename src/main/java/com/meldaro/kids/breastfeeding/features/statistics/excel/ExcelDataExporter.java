/*
 * Builds a one-sheet .xls statistics workbook in the app cache directory with JExcelApi and
 * exposes it as a content Uri. Calls must come in this order: createWorkbook, then
 * createStatisticsSheet, then addDataToStatisticsSheet any number of times, then
 * writeWorkbookToFile. Each step uses the file, workbook or sheet set by the one before. Rows go
 * in at a running cursor shared by the header step and every data page, so successive pages append
 * below one another.
 */
package com.meldaro.kids.breastfeeding.features.statistics.excel;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.BaseEntity;
import com.meldaro.kids.breastfeeding.features.statistics.excel.params.Excel;
import com.meldaro.kids.breastfeeding.features.statistics.excel.statistics.utils.ExcelStatisticsEntityParser;
import com.meldaro.kids.breastfeeding.features.statistics.excel.statistics.utils.ExcelStatisticsHeaderConfigurator;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jxl.Workbook;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExcelDataExporter {

    private static final int STATISTICS_INDEX = 0;
    /**
     * Set only by writeWorkbookToFile and null until then.
     */
    public Uri generatedTableUri;
    private final Context context;
    private final Baby baby;
    private final DataRepository dataRepository;
    private final BreastFeedingSettings breastFeedingSettings;
    private File workbookFile;
    private WritableWorkbook writableWorkbook;
    private WritableSheet statisticsSheet;
    /**
     * Next sheet row for data. createStatisticsSheet resets it to the row after the headers, and
     * each written entity advances it by one.
     */
    private int currentRowPosition = Excel.DataIndexes.CELL_START_OFFSET;

    public ExcelDataExporter(@NonNull Context context, @NonNull Baby baby, @NonNull DataRepository dataRepository, @NonNull BreastFeedingSettings breastFeedingSettings) {
        this.context = context;
        this.baby = baby;
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
    }

    /**
     * Deletes every file ending in .xls in the cache directory so earlier exports do not pile up;
     * other cache files are kept.
     */
    private void clearCache() {
        final File cacheDir = context.getCacheDir();

        for (final File file : cacheDir.listFiles()) {
            if (file.getName().endsWith(Excel.Extensions.XLS)) {
                file.delete();
            }
        }
    }

    @NonNull
    private String getTableFilename() {
        // The name is the cache path, the prefix, the current time formatted to the minute and the
        // .xls extension, so two exports in the same minute get the same name.
        return context.getCacheDir().getAbsolutePath() +
                "/" + Excel.FilenameComponents.START_PREFIX +
                DateUtils.format(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm") +
                Excel.Extensions.XLS;
    }

    public void addDataToStatisticsSheet(@NonNull List<BaseEntity> baseEntities) throws WriteException {
        // A new parser is made for each page. Each entity fills one row at the cursor, so a page
        // of 100 entities starting at row 5 leaves the cursor at 105.
        final ExcelStatisticsEntityParser excelStatisticsEntityParser =
                new ExcelStatisticsEntityParser(context, dataRepository, breastFeedingSettings);

        for (BaseEntity entity : baseEntities) {
            excelStatisticsEntityParser.addDataToRows(statisticsSheet, entity, currentRowPosition);
            currentRowPosition++;
        }
    }

    public void createStatisticsSheet(@NonNull Date fromDate, @NonNull Date toDate) throws WriteException {
        // Index 0 places the sheet first in the workbook.
        statisticsSheet = writableWorkbook.createSheet(context.getString(R.string.statistics), STATISTICS_INDEX);

        final ExcelStatisticsHeaderConfigurator excelStatisticsHeaderConfigurator =
                new ExcelStatisticsHeaderConfigurator(context, baby);

        excelStatisticsHeaderConfigurator.addHeadersToSheet(statisticsSheet, fromDate, toDate);
        // The configurator reports the last row it used, so data starts one row below it.
        currentRowPosition = excelStatisticsHeaderConfigurator.getCurrentCursorForAddedData() + 1;
    }

    public void createWorkbook() throws IOException {
        // Old .xls files are removed before the new file is named, so this call never deletes the
        // workbook it creates.
        clearCache();
        workbookFile = new File(getTableFilename());
        writableWorkbook = Workbook.createWorkbook(workbookFile);
    }

    public void writeWorkbookToFile() throws IOException, WriteException {
        // write must come before close. The Uri is built between them from the file, using the
        // package name plus .file.provider as authority, which must match a FileProvider declared
        // for the app.
        writableWorkbook.write();

        generatedTableUri = FileProvider.getUriForFile(context, context.getPackageName() + ".file.provider", workbookFile);

        writableWorkbook.close();
    }

    public int getStatisticsDataPageOffset() {
        // Page size for database reads: 100 records per page.
        return Excel.DataExportLimits.AVAILABLE_STATISTICS_DATA_OFFSET;
    }

}
