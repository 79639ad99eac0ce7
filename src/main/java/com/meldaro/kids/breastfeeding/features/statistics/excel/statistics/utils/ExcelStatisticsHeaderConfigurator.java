/*
 * Writes the header block at the top of a statistics sheet. Row 0 holds a title with the developer
 * caption and app name. Row 1 holds a website address, skipped when AppUtils.isJapan() is true.
 * Row 2 holds the baby's name and birthday, row 3 the export period, and row 4 the column titles.
 * The title order matches the ten-value data row built by ExcelStatisticsEntityParser, and data
 * rows are placed by the caller after row 4.
 */
package com.meldaro.kids.breastfeeding.features.statistics.excel.statistics.utils;

import CollectionHelpers.ListAccessor;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.features.statistics.excel.params.Excel;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;

import java.util.Date;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

public class ExcelStatisticsHeaderConfigurator {

    /**
     * Fixed row indexes of the header block; CELL_ROW_HEADER_TITLE (0) is also reused as the
     * column index for the single-cell rows.
     */
    private static final int CELL_ROW_HEADER_TITLE = 0;
    private static final int CELL_ROW_HEADER_LINK = 1;
    private static final int CELL_ROW_HEADER_INFO = 2;
    private static final int CELL_ROW_HEADER_INFO_PERIOD = 3;
    private static final int CELL_ROW_HEADER_INFO_TITLES = 4;

    private final Context context;
    private final Baby baby;

    public ExcelStatisticsHeaderConfigurator(@NonNull Context context, @NonNull Baby baby) {
        this.context = context;
        this.baby = baby;
    }

    public void addHeadersToSheet(@NonNull WritableSheet sheet, @NonNull Date dateStart, @NonNull Date dateEnd) throws WriteException {
        addMainHeaderPart(sheet);

        // When the link is skipped, row 1 is left empty and the following rows keep their fixed
        // positions.
        if (!AppUtils.isJapan())
            addHeaderLink(sheet);

        addHeaderInfo(sheet);
        addHeaderInfoPeriod(sheet, dateStart, dateEnd);
        addHeaderInfoTitles(sheet);
    }

    /**
     * Returns the index of the last header row, the column-title row (4), not the first free row.
     */
    public int getCurrentCursorForAddedData() {
        return CELL_ROW_HEADER_INFO_TITLES;
    }

    @SuppressLint("StringFormatMatches")
    private void addMainHeaderPart(@NonNull WritableSheet sheet) throws WriteException {
        String appName = context.getString(R.string.app_name);
        // Label takes column then row, so this title lands in the top-left cell.
        String full = ListAccessor.join(context.getString(R.string.by_developer), ": ", appName);
        sheet.addCell(new Label(CELL_ROW_HEADER_TITLE, CELL_ROW_HEADER_TITLE, full));
    }

    private void addHeaderLink(@NonNull WritableSheet sheet) throws WriteException {
        sheet.addCell(new Label(CELL_ROW_HEADER_TITLE, CELL_ROW_HEADER_LINK, context.getString(R.string.url_with_http)));
    }

    private void addHeaderInfo(@NonNull WritableSheet sheet) throws WriteException {
        // Label and value pairs fill the first four data columns; a missing birthday is shown as
        // "-".
        String[] texts = new String[]{
                context.getString(R.string.name),
                baby.name,
                context.getString(R.string.bday),
                baby.birthday != null ? DateUtils.getDateAsStringToExcel(baby.birthday) : "-",
        };
        for (int i = 0; i < texts.length; i++) {
            sheet.addCell(new Label(Excel.DataIndexes.standardRowAsArray[i], CELL_ROW_HEADER_INFO, texts[i]));
        }
    }

    private void addHeaderInfoPeriod(@NonNull WritableSheet sheet, @NonNull Date dateStart, @NonNull Date dateEnd) throws WriteException {
        String[] texts = new String[]{
                context.getString(R.string.from),
                DateUtils.getDateAsStringToExcel(dateStart),
                context.getString(R.string.until),
                DateUtils.getDateAsStringToExcel(dateEnd),
        };
        for (int i = 0; i < texts.length; i++) {
            sheet.addCell(new Label(Excel.DataIndexes.standardRowAsArray[i], CELL_ROW_HEADER_INFO_PERIOD, texts[i]));
        }
    }

    private void addHeaderInfoTitles(@NonNull WritableSheet sheet) throws WriteException {
        // The ten title ids follow the same order as the data row, and the loop reads ids[i] for
        // each data column, so standardRowAsArray must not have more than ten entries.
        int[] ids = new int[]{
                R.string.date,
                R.string.event,
                R.string.breast,
                R.string.details,
                R.string.start,
                R.string.finish,
                R.string.duration,
                R.string.metrics,
                R.string.excel_comment,
                R.string.special_marks,
        };
        for (int i = 0; i < Excel.DataIndexes.standardRowAsArray.length; i++) {
            sheet.addCell(new Label(Excel.DataIndexes.standardRowAsArray[i], CELL_ROW_HEADER_INFO_TITLES, context.getString(ids[i])));
        }
    }
}
