/*
 * Connects an Excel statistics export to the statistics screen. It gives the export the fragment's
 * context and chosen date range. A progress dialog takes its maximum from the record count and its
 * progress from each loaded page. When the export ends, the dialog is dismissed and the file is
 * either shared or an error toast is shown.
 */
package com.meldaro.kids.breastfeeding.features.statistics;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.statistics.excel.statistics.ExcelStatisticsCallback;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRange;

public final class StatisticsExportCallback implements ExcelStatisticsCallback {

    public final StatisticsFragment fragment;
    public final ProgressDialog progressDialog;

    public StatisticsExportCallback(StatisticsFragment statisticsTabFragment, ProgressDialog pd) {
        fragment = statisticsTabFragment;
        progressDialog = pd;
    }

    @Override
    public Context getContext() {
        return fragment.getContext();
    }

    @Override
    public DateRange getDateRange() {
        // Index 0 uses the fragment's range field, and any other index takes the range from
        // getLimitDate().
        return fragment.currentIndex == 0 ? fragment.range : fragment.getLimitDate();
    }

    @Override
    public void onEventsPageLoad(int index) {
        progressDialog.setProgress(index);
    }

    @Override
    public void onEventsSizeAvailable(int size) {
        // The export reports the record count before any page loads, so later onEventsPageLoad
        // values are measured against this maximum.
        progressDialog.setMax(size);
    }

    @Override
    public void onExportPostExecute(@NonNull Uri uri) {
        progressDialog.dismiss();
        fragment.shareStatisticsExcelTable(uri);
    }

    @Override
    public void onExportError() {
        // The dialog is dismissed first. The toast is posted to the UI thread, and the activity is
        // looked up again there, so nothing is shown if the fragment has detached by then.
        progressDialog.dismiss();
        final FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                Activity activity1 = fragment.getActivity();

                if (activity1 != null) {
                    activity1.runOnUiThread(() -> Toast.makeText(activity1, R.string.core_error, Toast.LENGTH_SHORT).show());
                }
            });
        }
    }
}
