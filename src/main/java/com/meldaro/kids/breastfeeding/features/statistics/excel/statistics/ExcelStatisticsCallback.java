/*
 * Host contract for the export task: it supplies context and date range, and receives the record
 * count, page progress, then the file Uri or an error.
 */
package com.meldaro.kids.breastfeeding.features.statistics.excel.statistics;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.features.statistics.range.DateRange;

public interface ExcelStatisticsCallback {

    Context getContext();

    DateRange getDateRange();

    void onEventsPageLoad(int index);

    void onEventsSizeAvailable(int size);

    void onExportPostExecute(@NonNull Uri generatedTableUri);

    void onExportError();

}
