package com.meldaro.kids.breastfeeding.features.statistics;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.BaseFragment;
import com.meldaro.kids.breastfeeding.components.feeds.StatCursorAdapter;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.babies.IBabySelectedListener;
import com.meldaro.kids.breastfeeding.features.statistics.excel.statistics.ExcelStatisticsExportAsyncTask;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRange;
import com.meldaro.kids.breastfeeding.features.statistics.range.StatisticsPeriod;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Tables of the current baby over a chosen period: feeds, pumpings and sleeps grouped by kind with
 * their average interval, diapers by type with the total, and the custom timers and values.
 * The period's records can be exported to an Excel file (full version).
 */
public class StatisticsFragment extends BaseFragment implements IBabySelectedListener {

    /**
     * TABLE_TYPES, TABLE_IDS and AVERAGE_IDS are parallel: index i pairs a record type with its
     * table and its average view. Keep their order and length the same.
     */
    private static final RecordType[] TABLE_TYPES = {RecordType.FEED, RecordType.PUMP, RecordType.SLEEP};
    private static final int[] TABLE_IDS = {R.id.lv_statistics_feed, R.id.lv_statistics_pumping, R.id.lv_statistics_sleep};
    private static final int[] AVERAGE_IDS = {R.id.tv_statistics_feed_average, R.id.tv_statistics_pumping_average,
            R.id.tv_statistics_sleep_average};

    @Inject
    DataRepository dataRepository;

    @Inject
    BreastFeedingSettings breastFeedingSettings;

    /**
     * Position in R.array.arr_date_range; 0 is the period the user picked, kept in range.
     */
    int currentIndex;
    /**
     * The custom period built from the stored from and to dates; it is used only while
     * currentIndex is 0.
     */
    DateRange range;

    private Spinner periodSpinner;

    /**
     * Static dialog click handlers; each one only closes its dialog.
     */
    public static void dismissImportDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissImportCancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissDeleteDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @NonNull
    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_statistics;
    }

    @Override
    public int getNavigationId() {
        return R.id.nav_tab_statistics;
    }

    @Override
    public String getTitle() {
        return getString(R.string.statistics);
    }

    @Override
    public boolean showBabiesSpinner() {
        return true;
    }

    @Override
    public String getScreenName() {
        return "Statistics";
    }

    @Override
    public void onAttach(@NonNull Context context) {
        BreastFeedingApplication.appComponent.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The stored index and custom range are read first, because the spinner setup below
        // selects currentIndex.
        currentIndex = breastFeedingSettings.currentStatisticsIndex();
        range = customRange();

        ((RecyclerView) view.findViewById(R.id.rv_custom_timers)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) view.findViewById(R.id.rv_custom_values)).setLayoutManager(new LinearLayoutManager(getContext()));
        view.findViewById(R.id.tv_statistics_export).setOnClickListener(v -> exportToExcel());

        periodSpinner = view.findViewById(R.id.sp_date_range);
        periodSpinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.arr_date_range)));
        // If the listener still reports this initial position, onPeriodSelected ignores it because
        // it equals currentIndex.
        periodSpinner.setSelection(currentIndex, false);
        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                onPeriodSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tables reload on every resume, not only when the view is created.
        load();
    }

    @Override
    public void onDestroyView() {
        for (int id : TABLE_IDS) {
            // getView() is still set here because super.onDestroyView has not run yet; the cursors
            // owned by the table adapters close with the view.
            closeCursor((ListView) getView().findViewById(id));
        }
        super.onDestroyView();
    }

    @Override
    public void babySelected(Baby selectedBaby) {
        // With no view there is nothing to fill; the next onResume loads for the new baby.
        if (getView() != null) {
            load();
        }
    }

    /**
     * The range of a preset entry of the period spinner, ending at the end of today.
     */
    public DateRange getLimitDate() {
        return StatisticsPeriod.presetRange(currentIndex);
    }

    private DateRange customRange() {
        return StatisticsPeriod.customRange(breastFeedingSettings.currentFromStatisticsDate(),
                breastFeedingSettings.currentToStatisticsDate());
    }

    /**
     * Entry 0 asks for a period first; the spinner stays on the shown period until one is picked.
     */
    private void onPeriodSelected(int index) {
        // Reselecting the shown period does not reload.
        if (index == currentIndex) {
            return;
        }
        if (index == 0) {
            // Snaps back to the shown entry, so a picker closed without a choice leaves the
            // spinner where it was.
            periodSpinner.setSelection(currentIndex);
            StatisticsPeriod.pick(getContext(), range, (from, to) -> {
                breastFeedingSettings.setCurrentFromStatisticsDate(from);
                breastFeedingSettings.setCurrentToStatisticsDate(to);
                // range is rebuilt from the dates just stored, so it matches what a later
                // onViewCreated reads back.
                range = customRange();
                showPeriod(0);
            });
        } else {
            showPeriod(index);
        }
    }

    private void showPeriod(int index) {
        currentIndex = index;
        breastFeedingSettings.setCurrentStatisticsIndex(index);
        periodSpinner.setSelection(index);
        load();
    }

    /**
     * The tables are queried off the main thread and shown when the view is still there.
     */
    private void load() {
        // Captured on the main thread, so the worker and show() use this call's period and baby
        // even if either changes meanwhile.
        final DateRange shown = currentIndex == 0 ? range : getLimitDate();
        final int babyId = breastFeedingSettings.getCurrentBabyId();
        final Activity activity = getActivity();
        AppUtils.runInNewThread(() -> {
            Cursor[] cursors = new Cursor[TABLE_TYPES.length];
            String[] averages = new String[TABLE_TYPES.length];
            for (int i = 0; i < TABLE_TYPES.length; i++) {
                cursors[i] = dataRepository.getFeedsStatCursor(shown, babyId, TABLE_TYPES[i]);
                averages[i] = dataRepository.getAverageIntervalForRecordType(activity, shown, babyId, TABLE_TYPES[i]);
            }
            Cursor diapers = dataRepository.getDiapersStatCursor(shown, babyId);
            // The cursors reach the main thread still open; show() takes ownership of them and
            // closes them.
            activity.runOnUiThread(() -> show(shown, babyId, cursors, averages, diapers));
        });
    }

    private void show(DateRange shown, int babyId, Cursor[] cursors, String[] averages, Cursor diapers) {
        View view = getView();
        // The view went away during the query, so nothing takes the cursors and they are closed
        // here.
        if (view == null) {
            for (Cursor cursor : cursors) {
                closeCursor(cursor);
            }
            closeCursor(diapers);
            return;
        }
        for (int i = 0; i < TABLE_TYPES.length; i++) {
            ListView table = view.findViewById(TABLE_IDS[i]);
            // The old adapter's cursor is closed before the new adapter replaces it.
            closeCursor(table);
            table.setAdapter(new StatCursorAdapter(getContext(), cursors[i], TABLE_TYPES[i], breastFeedingSettings));
            ((TextView) view.findViewById(AVERAGE_IDS[i])).setText(averages[i]);
        }
        showDiapers(view, diapers);

        // Both custom adapters get the same type list and the same period and baby as the tables.
        List<ActivityType> customTypes = dataRepository.getActiveCustomActivityTypes();
        ((RecyclerView) view.findViewById(R.id.rv_custom_timers)).setAdapter(
                new StatisticsCustomTimersAdapter(getActivity(), customTypes, shown, babyId, dataRepository));
        ((RecyclerView) view.findViewById(R.id.rv_custom_values)).setAdapter(
                new StatisticsCustomValuesAdapter(getActivity(), customTypes, shown, babyId, dataRepository));
    }

    /**
     * One row per known diaper type with its count, and the sum of all rows.
     */
    private void showDiapers(View view, Cursor cursor) {
        ViewGroup rows = view.findViewById(R.id.ll_statistics_diapers);
        rows.removeAllViews();
        int sum = 0;
        // A null cursor gives no rows and a total of 0.
        while (cursor != null && cursor.moveToNext()) {
            Diaper.DiaperType diaperType = AppUtils.getByName(Diaper.DiaperType.values(),
                    cursor.getString(cursor.getColumnIndex("diaper_type")));
            // Rows whose name matches no DiaperType are skipped and left out of the sum.
            if (diaperType != null) {
                int total = cursor.getInt(cursor.getColumnIndex("total"));
                sum += total;
                View row = LayoutInflater.from(getContext()).inflate(R.layout.diaper_item, rows, false);
                ((TextView) row.findViewById(R.id.diaper_item_quantity)).setText(AppUtils.format(total));
                ((ImageView) row.findViewById(R.id.diaper_item_image)).setImageResource(diaperType.imageId);
                rows.addView(row);
            }
        }
        // The diaper cursor is read only once, so it is closed as soon as the rows are built.
        closeCursor(cursor);
        ((TextView) view.findViewById(R.id.tv_statistics_diapers_total)).setText(AppUtils.format(sum));
    }

    private static void closeCursor(ListView table) {
        // Only a StatCursorAdapter owns a cursor; a table not filled yet has no adapter.
        if (table.getAdapter() instanceof StatCursorAdapter) {
            closeCursor(((StatCursorAdapter) table.getAdapter()).getCursor());
        }
    }

    private static void closeCursor(@Nullable Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Exporting is part of the full version; otherwise the full version screen opens.
     */
    private void exportToExcel() {
        if (!AppUtils.isFullVersion(breastFeedingSettings)) {
            ((BreastFeedingActivity) getActivity()).mainNavigator().showFullVersionActivity("statistics_export");
            return;
        }
        // The dialog cannot be cancelled, so the user waits for the export; the export callback
        // receives the dialog.
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
        AppUtils.executeTask(new ExcelStatisticsExportAsyncTask(new StatisticsExportCallback(this, progressDialog),
                dataRepository, breastFeedingSettings));
    }

    public void shareStatisticsExcelTable(@NonNull Uri uri) {
        // Read permission is granted on the URI so the receiving app can open the file.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("application/vnd.ms-excel")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.statistics)));
    }
}
