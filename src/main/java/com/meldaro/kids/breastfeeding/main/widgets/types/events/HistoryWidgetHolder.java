/*
 * Shows a widget's history as a grouped list read from a database cursor for the currently
 * selected baby. The content is a recycler without an item animator inside the shared container.
 * Each refresh queries feeds through the widget's filters and limit, then fetches recent dates
 * asynchronously and installs a new group adapter on the recycler's thread. The holder keeps the
 * cursor it opened and closes the prior one once it is replaced. After each refresh it rebuilds
 * the widget data, so the title and actions match the widget's settings.
 */
package com.meldaro.kids.breastfeeding.main.widgets.types.events;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.main.recents.adapters.RecordsGroupAdapter;
import com.meldaro.kids.breastfeeding.main.widgets.actions.WidgetHistoryData;
import com.meldaro.kids.breastfeeding.main.widgets.data.provider.WidgetUpdateProvider;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.EventsToShowLimits;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.config.WidgetChangeListener;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.utils.WidgetParametersParser;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;

import java.util.List;

public class HistoryWidgetHolder extends BaseEventsWidgetsHolder {

    private final DataRepository dataRepository;
    private final BreastFeedingSettings breastFeedingSettings;
    private final RemoteDataSourceAuth remoteDataSourceAuth;
    private final BreastFeedingThemeManager breastFeedingThemeManager;

    /**
     * Cursor behind the adapter currently shown; it is replaced on every refresh.
     */
    private Cursor cursor;
    private RecyclerView recordsRecyclerView;

    public HistoryWidgetHolder(@NonNull View holderView,
                               @NonNull BreastFeedingActivity themedActivityBase,
                               @NonNull ItemTouchHelper touchHelper,
                               @NonNull WidgetChangeListener widgetChangeListener,
                               @NonNull DataRepository dataRepository,
                               @NonNull BreastFeedingSettings breastFeedingSettings,
                               @NonNull RemoteDataSourceAuth remoteDataSourceAuth,
                               @NonNull BreastFeedingThemeManager breastFeedingThemeManager,
                               @NonNull WidgetUpdateProvider widgetUpdateProvider) {
        super(holderView, themedActivityBase, touchHelper, widgetChangeListener, widgetUpdateProvider);
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
        this.remoteDataSourceAuth = remoteDataSourceAuth;
        this.breastFeedingThemeManager = breastFeedingThemeManager;
    }

    @NonNull
    @Override
    public View getWidgetView(@NonNull FrameLayout widgetContainer) {
        // Stored first, so the base class has widget data for the title and click handlers as soon
        // as the content is inflated.
        setWidgetActions(new WidgetHistoryData(getActivity(), getWidget(), dataRepository));

        View widget = LayoutInflater.from(widgetContainer.getContext())
                .inflate(R.layout.m_list_part_widget_history, widgetContainer, false);
        // Changes the shared container's own layout params to give a dp_4 inset on each side. The
        // cast requires those params to be FrameLayout ones.
        int margin = (int) widgetContainer.getResources().getDimension(R.dimen.dp_4);
        ((FrameLayout.LayoutParams) widgetContainer.getLayoutParams()).setMargins(margin, 0, margin, 0);

        recordsRecyclerView = widget.findViewById(R.id.recents_records_recycler);
        // With no item animator, items are shown and changed without animation.
        recordsRecyclerView.setItemAnimator(null);

        return widget;
    }

    @Override
    public void updateWidgetData(long updateTimestamp) {
        int babyId = breastFeedingSettings.getCurrentBabyId();

        // LIMIT_FIVE is passed as the default for the widget's data limit.
        int dataLimit = WidgetParametersParser.getDataLimit(getWidget(), EventsToShowLimits.LIMIT_FIVE.value);

        // Each refresh opens a new cursor, so the previous one is closed once the list no longer
        // uses it; otherwise every update would leave a cursor open.
        Cursor previousCursor = cursor;

        cursor = dataRepository.getAllFeedsCursor(null, babyId,
                WidgetParametersParser.getMainFilters(getWidget()), dataLimit);
        // A null or empty result clears the list at once and closes the old cursor directly, since
        // no new adapter will take its place.
        if (cursor == null || cursor.getCount() == 0) {
            if (recordsRecyclerView != null) {
                recordsRecyclerView.setAdapter(null);
            }
            if (previousCursor != null) {
                previousCursor.close();
            }
            validateEventsListEmptyState(true);
        } else {
            RecordsGroupAdapter recordsGroupAdapter = new RecordsGroupAdapter(itemView.getContext(),
                    cursor,
                    dataRepository,
                    breastFeedingSettings,
                    remoteDataSourceAuth,
                    breastFeedingThemeManager,
                    updateTimestamp);

            dataRepository.getRecentDates(recentDates ->
                    recordsRecyclerView.post(() -> {
                        setRecordsAdapter(recordsGroupAdapter, recentDates);
                        if (previousCursor != null) {
                            previousCursor.close();
                        }
                    }));
            // The non-empty state is shown right away, before the posted adapter swap runs.
            validateEventsListEmptyState(false);
        }

        // Rebuilt after every refresh, which also resets the title from the current widget
        // settings.
        setWidgetActions(new WidgetHistoryData(getActivity(), getWidget(), dataRepository));
    }

    private void setRecordsAdapter(RecordsGroupAdapter recordsGroupAdapter,
                                   List recentDates) {
        recordsGroupAdapter.setRecents(recentDates, false);
        recordsRecyclerView.setAdapter(recordsGroupAdapter);
    }
}
