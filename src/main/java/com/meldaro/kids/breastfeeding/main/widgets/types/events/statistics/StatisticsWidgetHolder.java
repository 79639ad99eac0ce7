/*
 * Builds and refreshes a widget that shows feeding, pumping, sleep and diaper statistics, plus
 * custom timer and value lists, for the current baby over the widget's date range. getWidgetView
 * inflates the layout and caches its views. updateWidgetData re-reads the widget's record types,
 * adjusts which sections exist, then starts a StatisticsLoadTask, which calls back into the target
 * methods here. The show flags, the lazily added footer views and the current adapters are shared
 * between these phases: the setNew methods need the footer TextViews that the validate methods
 * create, and isRefreshing keeps a second load from starting while one is running.
 */
package com.meldaro.kids.breastfeeding.main.widgets.types.events.statistics;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.feeds.RecordsCursorAdapter;
import com.meldaro.kids.breastfeeding.components.feeds.StatCursorAdapter;
import com.meldaro.kids.breastfeeding.components.NonScrollListView;
import com.meldaro.kids.breastfeeding.entities.RecordTypeWithATId;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.statistics.StatisticsCustomTimersAdapter;
import com.meldaro.kids.breastfeeding.features.statistics.StatisticsCustomValuesAdapter;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRangeValues;
import com.meldaro.kids.breastfeeding.main.widgets.actions.WidgetStatisticsData;
import com.meldaro.kids.breastfeeding.main.widgets.data.provider.WidgetUpdateProvider;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.config.WidgetChangeListener;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.utils.WidgetParametersParser;
import com.meldaro.kids.breastfeeding.main.widgets.types.events.BaseEventsWidgetsHolder;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class StatisticsWidgetHolder
        extends BaseEventsWidgetsHolder
        implements StatisticsWidgetDataChangeTarget {

    @NonNull
    private final BreastFeedingSettings breastFeedingSettings;
    @NonNull
    private final DataRepository dataRepository;
    /**
     * Looked up again by every validate call, so they always refer to the current view.
     */
    private ListView statFeeds, statPumps, statSleep;
    private Context context;
    /**
     * The adapters last delivered. They are handed to the next task so it can close their cursors,
     * and isEmptyData counts their rows.
     */
    private RecordsCursorAdapter feedsAdapter, pumpsAdapter, sleepAdapter;
    /**
     * Point into the inflated footers; they stay null until their section is first shown, which
     * also marks the footer as already added.
     */
    private TextView averageIntervalFeeds, averageIntervalPumps, averageIntervalSleep;
    private TextView totalDiapers;
    private LinearLayout feedingIntervalLayout, pumpingIntervalLayout, sleepIntervalLayout,
            diapersLayout, diapersTotalLayout;
    /**
     * All start false, so the first check reports a change as soon as any of the four record types
     * is configured.
     */
    private boolean showFeeds, showPumps, showSleeps, showDiapers;
    private RecyclerView rvCustomTimers, rvCustomValues;
    /**
     * True from the task's onPreExecute until its onPostExecute.
     */
    private boolean isRefreshing = false;
    /**
     * Set by setNewDiapers from the row count of the last diaper cursor.
     */
    private boolean hasDiapers = false;
    private TextView feedingLabel, pumpingLabel, sleepLabel, diapersLabel;
    /**
     * These use the same ids as statFeeds, statPumps and statSleep, found by separate lookups.
     */
    private NonScrollListView feedListView, pumpingListView, sleepListView;
    private View emptyView, scrollViewStatistics;

    public StatisticsWidgetHolder(
            @NonNull View view,
            @NonNull BreastFeedingActivity activity,
            @NonNull ItemTouchHelper itemTouchHelper,
            @NonNull WidgetChangeListener changeListener,
            @NonNull DataRepository dataRepository,
            @NonNull BreastFeedingSettings breastFeedingSettings,
            @NonNull WidgetUpdateProvider updateProvider) {
        super(view, activity, itemTouchHelper, changeListener, updateProvider);
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
    }

    /**
     * Builds the set of configured record types, stores new show flags and returns whether any of
     * the four flags changed; other record types are ignored. Example: with all flags false and
     * the widget set to FEED and DIAPER, showFeedsNew and showDiapersNew come out true, so the
     * flags are stored and true is returned; a second call with the same setup returns false.
     */
    private boolean actionNeedInvalidate() {
        List<RecordTypeWithATId> recordTypeWithATIds =
                WidgetParametersParser.getRecordTypes(getWidget(), dataRepository);
        List<RecordType> holders = new ArrayList<>();
        for (RecordTypeWithATId holder : recordTypeWithATIds) {
            holders.add(holder.recordType);
        }

        boolean needInvalidate = false;
        boolean showFeedsNew = holders.contains(RecordType.FEED);
        boolean showPumpsNew = holders.contains(RecordType.PUMP);
        boolean showSleepsNew = holders.contains(RecordType.SLEEP);
        boolean showDiapersNew = holders.contains(RecordType.DIAPER);
        if (showFeeds != showFeedsNew ||
                showPumps != showPumpsNew ||
                showSleeps != showSleepsNew ||
                showDiapers != showDiapersNew) {
            needInvalidate = true;
            showFeeds = showFeedsNew;
            showPumps = showPumpsNew;
            showSleeps = showSleepsNew;
            showDiapers = showDiapersNew;
        }
        return needInvalidate;
    }

    private void checkWidgetParameters(@NonNull View view) {
        // Section views are rebuilt only when a show flag changed, so repeated refreshes do no
        // extra lookups.
        if (!actionNeedInvalidate()) {
            return;
        }

        validateFeedsStats(view);
        validatePumpsStats(view);
        validateSleepsStats(view);
        validateDiapersStats(view);
    }

    /**
     * True only when none of the three lists has rows (a missing adapter counts as none), no
     * diaper rows came back, and both custom recycler views are empty. A widget with only custom
     * data is therefore not shown as empty. rvCustomTimers and rvCustomValues must already have
     * been found by getWidgetView.
     */
    private boolean isEmptyData() {
        return (feedsAdapter == null || feedsAdapter.getCount() == 0) &&
                (pumpsAdapter == null || pumpsAdapter.getCount() == 0) &&
                (sleepAdapter == null || sleepAdapter.getCount() == 0) &&
                !hasDiapers &&
                (rvCustomTimers.getAdapter() == null || rvCustomTimers.getAdapter().getItemCount() == 0) &&
                (rvCustomValues.getAdapter() == null || rvCustomValues.getAdapter().getItemCount() == 0);
    }

    private void validateDiapersStats(@NonNull View view) {
        diapersLayout = view.findViewById(R.id.stats_diaper_layout);
        if (showDiapers) {
            diapersLayout.setVisibility(View.VISIBLE);
            // The null check means the total row's label is set and its value view found only
            // once.
            if (totalDiapers == null) {
                diapersTotalLayout = view.findViewById(R.id.lt_widget_statistics_total);
                TextView totalDiapersText = diapersTotalLayout.findViewById(R.id.header_statistics_column_name);
                totalDiapersText.setText(
                        R.string.fragment_statistic_total_diapers);
                totalDiapers = diapersTotalLayout.findViewById(R.id.header_statistics_column_value);
            }
        } else {
            // Hiding covers the label, the total row and the item container. Showing only makes
            // the container visible; setNewDiapers sets the label and total row from whether any
            // rows came back.
            view.findViewById(R.id.tv_widget_statistics_diapers).setVisibility(View.GONE);
            view.findViewById(R.id.lt_widget_statistics_total).setVisibility(View.GONE);
            diapersLayout.setVisibility(View.GONE);
        }
    }

    private void validateFeedsStats(@NonNull View view) {
        statFeeds = view.findViewById(R.id.lv_widget_statistics_feed);
        if (showFeeds) {
            // The null check keeps a second footer from being added when feeds are turned off and
            // back on.
            if (averageIntervalFeeds == null) {
                View headerFeeds =
                        LayoutInflater
                                .from(view.getContext())
                                .inflate(R.layout.footer_records_average, null);
                statFeeds.addFooterView(headerFeeds);
                averageIntervalFeeds =
                        headerFeeds
                                .findViewById(R.id.header_statistics_column_value);
                feedingIntervalLayout =
                        headerFeeds.findViewById(R.id.footer_statistics_column_name);
            }
        } else {
            // Only hidden here; setNewFeeds shows the label and list again once rows arrive.
            view.findViewById(R.id.tv_widget_statistics_feed).setVisibility(View.GONE);
            statFeeds.setVisibility(View.GONE);
        }
    }

    private void validatePumpsStats(@NonNull View view) {
        statPumps = view.findViewById(R.id.lv_widget_statistics_pumping);
        if (showPumps) {
            // Same one-time footer setup as for feeds.
            if (averageIntervalPumps == null) {
                View headerPumps =
                        LayoutInflater
                                .from(view.getContext())
                                .inflate(R.layout.footer_records_average, null);
                statPumps.addFooterView(headerPumps);
                averageIntervalPumps =
                        headerPumps
                                .findViewById(R.id.header_statistics_column_value);
                pumpingIntervalLayout =
                        headerPumps.findViewById(R.id.footer_statistics_column_name);
            }
        } else {
            view.findViewById(R.id.tv_widget_statistics_pumping).setVisibility(View.GONE);
            statPumps.setVisibility(View.GONE);
        }
    }

    private void validateSleepsStats(@NonNull View view) {
        statSleep = view.findViewById(R.id.lv_widget_statistics_sleep);
        if (showSleeps) {
            // Same one-time footer setup as for feeds.
            if (averageIntervalSleep == null) {
                View headerSleep =
                        LayoutInflater
                                .from(view.getContext())
                                .inflate(R.layout.footer_records_average, null);
                statSleep.addFooterView(headerSleep);
                averageIntervalSleep =
                        headerSleep
                                .findViewById(R.id.header_statistics_column_value);
                sleepIntervalLayout =
                        headerSleep.findViewById(R.id.footer_statistics_column_name);
            }
        } else {
            view.findViewById(R.id.tv_widget_statistics_sleep).setVisibility(View.GONE);
            statSleep.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public View getWidgetView(@NonNull FrameLayout root) {
        setWidgetActions(new WidgetStatisticsData(getActivity(), getWidget()));
        View view =
                LayoutInflater
                        .from(root.getContext())
                        .inflate(R.layout.w_s_layout, root, false);
        // The dimension is truncated to whole pixels and applied to the left and right only. The
        // cast works because inflating with root as parent gives the view FrameLayout params.
        int dimensionPadding = (int) root.getResources().getDimension(R.dimen.widget_margin);
        FrameLayout.LayoutParams paramsContent =
                (FrameLayout.LayoutParams) view.getLayoutParams();
        paramsContent.setMargins(dimensionPadding, 0, dimensionPadding, 0);
        // Saved for the load task and for inflating diaper items.
        context = view.getContext();

        // Runs before the label and list lookups below, because the validate methods find the
        // views they need themselves.
        checkWidgetParameters(view);

        rvCustomValues = view.findViewById(R.id.rv_custom_values);
        rvCustomTimers= view.findViewById(R.id.rv_custom_timers);

        //Labels view
        feedingLabel = view.findViewById(R.id.tv_widget_statistics_feed);
        pumpingLabel = view.findViewById(R.id.tv_widget_statistics_pumping);
        sleepLabel = view.findViewById(R.id.tv_widget_statistics_sleep);
        diapersLabel = view.findViewById(R.id.tv_widget_statistics_diapers);

        //Views for lists
        feedListView = view.findViewById(R.id.lv_widget_statistics_feed);
        pumpingListView = view.findViewById(R.id.lv_widget_statistics_pumping);
        sleepListView = view.findViewById(R.id.lv_widget_statistics_sleep);

        emptyView = view.findViewById(R.id.tv_statistic_empty);
        scrollViewStatistics = view.findViewById(R.id.scrollViewStatistics);
        return view;
    }

    @Override
    public void setNewDiapers(Cursor cursor) {
        // Earlier items are removed so that repeated loads do not stack rows.
        diapersLayout.removeAllViews();
        int sumTotal = 0;
        // A null cursor skips the loop, and the total then shows "-".
        while (cursor != null && cursor.moveToNext()) {
            String type =
                    cursor.getString(cursor.getColumnIndex("diaper_type"));
            Diaper.DiaperType diaperType = AppUtils.getByName(Diaper.DiaperType.values(), type);
            if (diaperType == null) {
                // A type name with no matching DiaperType is neither drawn nor summed.
                continue;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.diaper_item, null);
            int total =
                    cursor.getInt(cursor.getColumnIndex("total"));
            sumTotal += total;
            ((TextView) view.findViewById(R.id.diaper_item_quantity))
                    .setText(AppUtils.format(total));
            ((ImageView) view.findViewById(R.id.diaper_item_image))
                    .setImageResource(diaperType.imageId);
            diapersLayout.addView(view);
        }
        // Example: rows with totals 3 and 2 give sumTotal 5, shown formatted; no usable rows show
        // "-". totalDiapers exists only if validateDiapersStats ran with showDiapers true, which
        // is the only case in which the task calls this method.
        totalDiapers.setText(sumTotal == 0 ? "-" : AppUtils.format(sumTotal));
        hasDiapers = false;
        if (cursor != null) {
            // This counts every row, including rows skipped for an unknown type.
            hasDiapers = cursor.getCount() != 0;
        }

        if (!hasDiapers) {
            diapersLabel.setVisibility(View.GONE);
            if (diapersTotalLayout != null) {
                diapersTotalLayout.setVisibility(View.GONE);
            }
        } else {
            diapersLabel.setVisibility(View.VISIBLE);
            if (diapersTotalLayout != null) {
                diapersTotalLayout.setVisibility(View.VISIBLE);
            }
        }

        if (cursor != null) {
            // The cursor is closed here, because the task keeps no further use for it.
            cursor.close();
        }
    }

    @Override
    public void setNewFeeds(
            StatCursorAdapter feedsAdapter,
            String averageText) {
        // averageIntervalFeeds is set because the task calls this only while showFeeds is true,
        // and the change to true made validateFeedsStats add the footer.
        statFeeds.setAdapter(feedsAdapter);
        this.feedsAdapter = feedsAdapter;
        averageIntervalFeeds.setText(averageText);

        // With zero rows the label, list and footer name layout are hidden; otherwise they are
        // shown again, which undoes any earlier hiding.
        if (this.feedsAdapter.getCount() == 0) {
            feedingLabel.setVisibility(View.GONE);
            feedListView.setVisibility(View.GONE);
            if (feedingIntervalLayout != null) {
                feedingIntervalLayout.setVisibility(View.GONE);
            }
        } else {
            feedingLabel.setVisibility(View.VISIBLE);
            feedListView.setVisibility(View.VISIBLE);
            if (feedingIntervalLayout != null) {
                feedingIntervalLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setNewPumps(
            RecordsCursorAdapter pumpsAdapter,
            String averageText) {
        // The task passes a StatCursorAdapter, which this RecordsCursorAdapter parameter accepts.
        // The footer rule is the same as in setNewFeeds.
        statPumps.setAdapter(pumpsAdapter);
        this.pumpsAdapter = pumpsAdapter;
        averageIntervalPumps.setText(averageText);

        if (this.pumpsAdapter.getCount() == 0) {
            pumpingLabel.setVisibility(View.GONE);
            pumpingListView.setVisibility(View.GONE);
            if (pumpingIntervalLayout != null) {
                pumpingIntervalLayout.setVisibility(View.GONE);
            }
        } else {
            pumpingLabel.setVisibility(View.VISIBLE);
            pumpingListView.setVisibility(View.VISIBLE);
            if (pumpingIntervalLayout != null) {
                pumpingIntervalLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setNewSleeps(
            RecordsCursorAdapter sleepAdapter,
            String averageText) {
        // Same adapter, footer and visibility handling as setNewFeeds, for sleep.
        statSleep.setAdapter(sleepAdapter);
        this.sleepAdapter = sleepAdapter;
        averageIntervalSleep.setText(averageText);

        if (this.sleepAdapter.getCount() == 0) {
            sleepLabel.setVisibility(View.GONE);
            sleepListView.setVisibility(View.GONE);
            if (sleepIntervalLayout != null) {
                sleepIntervalLayout.setVisibility(View.GONE);
            }
        } else {
            sleepLabel.setVisibility(View.VISIBLE);
            sleepListView.setVisibility(View.VISIBLE);
            if (sleepIntervalLayout != null) {
                sleepIntervalLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Stored so that updateWidgetData can skip a refresh while a load runs.
        this.isRefreshing = isRefreshing;

        // Evaluated on both calls; at the start of a load it still sees the previous data.
        if (isEmptyData()) {
            emptyView.setVisibility(View.VISIBLE);
            scrollViewStatistics.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            scrollViewStatistics.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean showDiapers() {
        return showDiapers;
    }

    @Override
    public boolean showFeeds() {
        return showFeeds;
    }

    @Override
    public boolean showPumps() {
        return showPumps;
    }

    @Override
    public boolean showSleeps() {
        return showSleeps;
    }

    @Override
    public void updateWidgetData(long widgetTimeLineHolder) {
        // Configuration changes are applied to the layout before any new data is requested.
        checkWidgetParameters(itemView);
        setWidgetActions(
                new WidgetStatisticsData(getActivity(), getWidget()));

        // While a load runs, the whole refresh is skipped, including the custom lists; only
        // actions and section layout were updated above.
        if (isRefreshing) {
            return;
        }

        //Fill the stats cursors
        StatisticsLoadTask loadTask =
                new StatisticsLoadTask(
                        this, context, feedsAdapter, pumpsAdapter, sleepAdapter,
                        dataRepository, breastFeedingSettings)
                        .withDateRange(WidgetParametersParser.getDateRange(getWidget()));
        AppUtils.executeTask(loadTask, new Void[0]);

        // The custom lists are rebuilt each refresh with a new layout manager, using the same date
        // range conversion as the task and a fresh read of the current baby id.
        rvCustomTimers.setLayoutManager(new LinearLayoutManager(context));
        rvCustomTimers.setAdapter(
                new StatisticsCustomTimersAdapter(
                        getActivity(),
                        WidgetParametersParser.getCustomActivityTypes(getWidget(), dataRepository),
                        DateRangeValues.getDateRangeBasedOnDateRangeValues(
                                WidgetParametersParser.getDateRange(getWidget())),
                        breastFeedingSettings.getCurrentBabyId(), dataRepository));

        rvCustomValues.setLayoutManager(new LinearLayoutManager(context));
        rvCustomValues.setAdapter(
                new StatisticsCustomValuesAdapter(
                        getActivity(),
                        WidgetParametersParser.getCustomActivityTypes(getWidget(), dataRepository),
                        DateRangeValues.getDateRangeBasedOnDateRangeValues(
                                WidgetParametersParser.getDateRange(getWidget())),
                        breastFeedingSettings.getCurrentBabyId(), dataRepository));
    }
}
