/*
 * Shows the latest event for each record type chosen in the widget's parameters. It uses a recents
 * adapter that is kept while the set of types is unchanged and rebuilt otherwise. One type is laid
 * out as a single column, and any other count as a two-column grid. Recent dates are fetched
 * asynchronously, and the adapter's updates are posted to the recycler only while the root
 * fragment is still added. The adapter also supplies the feed service listener, so that listener
 * is null until the first refresh and again after cleanHolderData.
 */
package com.meldaro.kids.breastfeeding.main.widgets.types.events;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.RecordTypeWithATId;
import com.meldaro.kids.breastfeeding.main.navigator.MainNavigator;
import com.meldaro.kids.breastfeeding.main.recents.adapters.RecentsAdapter;
import com.meldaro.kids.breastfeeding.main.widgets.actions.WidgetLastEventsData;
import com.meldaro.kids.breastfeeding.main.widgets.data.provider.WidgetProviderServiceListener;
import com.meldaro.kids.breastfeeding.main.widgets.data.provider.WidgetUpdateProvider;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.config.WidgetChangeListener;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.utils.WidgetParametersParser;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;

import java.util.List;

public class LastEventsWidgetHolder extends BaseEventsWidgetsHolder {

    private final DataRepository dataRepository;
    private final BreastFeedingSettings breastFeedingSettings;
    private final RemoteDataSourceAuth remoteDataSourceAuth;
    private final MainNavigator mainNavigator;
    private final Fragment root;

    /**
     * Null until the first refresh and after cleanHolderData; updateWidgetData builds a new one
     * whenever it is null.
     */
    private RecentsAdapter recentsAdapter;
    private RecyclerView recentsRecyclerView;

    public LastEventsWidgetHolder(@NonNull View holderView,
                                  @NonNull BreastFeedingActivity activity,
                                  @NonNull Fragment root,
                                  @NonNull ItemTouchHelper touchHelper,
                                  @NonNull WidgetChangeListener widgetChangeListener,
                                  @NonNull DataRepository dataRepository,
                                  @NonNull BreastFeedingSettings breastFeedingSettings,
                                  @NonNull RemoteDataSourceAuth remoteDataSourceAuth,
                                  @NonNull MainNavigator mainNavigator,
                                  @NonNull WidgetUpdateProvider widgetUpdateProvider) {
        super(holderView, activity, touchHelper, widgetChangeListener, widgetUpdateProvider);
        this.root = root;
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
        this.remoteDataSourceAuth = remoteDataSourceAuth;
        this.mainNavigator = mainNavigator;
    }

    @NonNull
    @Override
    public View getWidgetView(@NonNull FrameLayout widgetContainer) {
        setWidgetActions(new WidgetLastEventsData(getActivity(), getWidget(), dataRepository));

        View holderView = LayoutInflater.from(widgetContainer.getContext())
                .inflate(R.layout.m_list_part_widget_wide_grid, widgetContainer, false);

        recentsRecyclerView = holderView.findViewById(R.id.recents_recycler);
        ((SimpleItemAnimator) recentsRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        return holderView;
    }

    @Override
    public void updateWidgetData(long updateTimestamp) {
        List<RecordTypeWithATId> recordTypeWithATIds = WidgetParametersParser
                .getRecordTypes(getWidget(), dataRepository);

        // Reusing the adapter keeps its state and only refreshes its data, as on a timer update
        // with the same types. A changed type list needs a new adapter and layout manager.
        if (recentsAdapter != null && recentsAdapter.isRecordTypeEquals(recordTypeWithATIds)) {
            updateRecents(updateTimestamp);
        } else {
            recentsAdapter = new RecentsAdapter(root,
                    recordTypeWithATIds,
                    dataRepository,
                    breastFeedingSettings,
                    remoteDataSourceAuth,
                    mainNavigator,
                    widgetUpdateProvider,
                    updateTimestamp);
            updateRecents(updateTimestamp);

            // Example: one chosen type gives a full-width list, while zero, two or more types give
            // a grid with two spans.
            if (recordTypeWithATIds.size() == 1) {
                recentsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            } else {
                recentsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            }

            recentsRecyclerView.setAdapter(recentsAdapter);
        }

        setWidgetActions(new WidgetLastEventsData(getActivity(), getWidget(), dataRepository));
    }

    @Override
    public void cleanHolderData() {
        // Dropping the adapter makes the next updateWidgetData rebuild it, and
        // getFeedServiceListener returns null until then.
        recentsAdapter = null;
    }

    @Nullable
    @Override
    public WidgetProviderServiceListener getFeedServiceListener() {
        if (recentsAdapter != null) {
            return recentsAdapter.getServiceListener();
        } else {
            return null;
        }
    }

    private void updateRecents(long updateTimestamp) {
        // Captured now so the callback updates the adapter that asked, even if the field is
        // replaced or cleared before the recent dates arrive.
        RecentsAdapter adapter = this.recentsAdapter;

        dataRepository.getRecentDates(recentDates ->
                applyUpdate(adapter, updateTimestamp, recentDates));
    }

    // Posts the adapter's update only while the hosting fragment is still attached
    private Boolean postIfAdded(Runnable action) {
        // When the fragment is detached, this returns false and drops the action; otherwise it
        // returns whatever View.post reports.
        if (root.isAdded()) {
            return recentsRecyclerView.post(action);
        } else {
            return false;
        }
    }

    private void applyUpdate(RecentsAdapter adapter, long updateTimestamp, List recentDates) {
        // postIfAdded is handed to the adapter as a method reference, so the adapter runs its
        // changes through the recycler's message queue.
        adapter.updateRecent(recentDates,
                updateTimestamp,
                this::postIfAdded);
    }
}
