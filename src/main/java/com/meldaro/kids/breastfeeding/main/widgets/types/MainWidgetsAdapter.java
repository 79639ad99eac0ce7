/*
 * Drives the main-screen RecyclerView of widgets: a shared list of MainWidget supplies the item
 * count and view types, and each view type picks a holder subclass built with the dependencies it
 * needs. Drag reordering swaps adjacent entries and saves each moved widget's new position through
 * the repository. The WidgetChangeListener callbacks delete, refresh or insert entries, and
 * refreshed or inserted entries are reloaded from the repository by id. On recycle, holder
 * listeners are taken off the activity's update provider before the holder cleans itself.
 * setTouchHelper has to be called before holders of types 1 to 3 are created, since they receive
 * the helper in their constructors.
 */
package com.meldaro.kids.breastfeeding.main.widgets.types;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.features.solid.ItemTouchHelperAdapter;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidget;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetTypes;
import com.meldaro.kids.breastfeeding.main.widgets.data.provider.WidgetUpdateProvider;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.config.WidgetChangeListener;
import com.meldaro.kids.breastfeeding.main.widgets.types.app.AddComponentWidgetHolder;
import com.meldaro.kids.breastfeeding.main.widgets.types.app.DashboardWidgetHolder;
import com.meldaro.kids.breastfeeding.main.widgets.types.events.HistoryWidgetHolder;
import com.meldaro.kids.breastfeeding.main.widgets.types.events.LastEventsWidgetHolder;
import com.meldaro.kids.breastfeeding.main.widgets.types.events.statistics.StatisticsWidgetHolder;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;

import java.util.Collections;
import java.util.List;

public class MainWidgetsAdapter extends
        RecyclerView.Adapter<BaseMainWidgetsHolder> implements ItemTouchHelperAdapter, WidgetChangeListener {

    private final BreastFeedingActivity breastFeedingActivity;
    private final Fragment root;
    private final List<MainWidget> widgets;
    private final DataRepository dataRepository;
    private final BreastFeedingSettings breastFeedingSettings;
    private final RemoteDataSourceAuth remoteDataSourceAuth;
    private final BreastFeedingThemeManager breastFeedingThemeManager;
    /**
     * Null until setTouchHelper is called; holders created before that keep the null they were
     * given.
     */
    private ItemTouchHelper touchHelper;
    private final WidgetUpdateProvider widgetUpdateProvider;



    public MainWidgetsAdapter(@NonNull BreastFeedingActivity breastFeedingActivity,
                              @NonNull Fragment root,
                              @NonNull List<MainWidget> widgets,
                              @NonNull DataRepository dataRepository,
                              @NonNull BreastFeedingSettings breastFeedingSettings,
                              @NonNull RemoteDataSourceAuth remoteDataSourceAuth,
                              @NonNull BreastFeedingThemeManager breastFeedingThemeManager) {
        this.breastFeedingActivity = breastFeedingActivity;
        this.root = root;
        this.widgets = widgets;
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
        this.remoteDataSourceAuth = remoteDataSourceAuth;
        this.breastFeedingThemeManager = breastFeedingThemeManager;
        // Shares the activity's provider, so listeners added by holders and those removed in
        // onViewRecycled go through the same object.
        widgetUpdateProvider = breastFeedingActivity.widgetUpdateProvider;
    }

    @Override
    public @NonNull BaseMainWidgetsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getHolderBasedOnWidgetType(parent, viewType);
    }

    /**
     * Inflates the layout that MainWidgetTypes maps to the view type, then picks the matching
     * holder; the view type comes from getItemViewType, and any value other than 0 to 3 yields an
     * AddComponentWidgetHolder.
     */
    private BaseMainWidgetsHolder getHolderBasedOnWidgetType(@NonNull ViewGroup parent, int viewType) {
        final View v = LayoutInflater
                .from(parent.getContext())
                .inflate(MainWidgetTypes.getLayoutResIdByViewType(viewType), parent, false);
        switch (viewType) {
            case 0:
                return new DashboardWidgetHolder(v, breastFeedingActivity,
                        dataRepository, breastFeedingSettings, breastFeedingThemeManager,
                        widgetUpdateProvider);
            case 1:
                return
                        new LastEventsWidgetHolder(v, breastFeedingActivity, root, touchHelper, this,
                                dataRepository, breastFeedingSettings, remoteDataSourceAuth,
                                breastFeedingActivity.mainNavigator(),
                                widgetUpdateProvider);
            case 2:
                return new StatisticsWidgetHolder(v, breastFeedingActivity,
                        touchHelper, this, dataRepository, breastFeedingSettings, widgetUpdateProvider);
            case 3:
                return new HistoryWidgetHolder(v, breastFeedingActivity,
                        touchHelper, this, dataRepository, breastFeedingSettings,
                        remoteDataSourceAuth, breastFeedingThemeManager, widgetUpdateProvider);
            default:
                return new AddComponentWidgetHolder(v, breastFeedingActivity, this, dataRepository,
                        breastFeedingSettings);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseMainWidgetsHolder baseholder, int position) {
        baseholder.bind(widgets.get(position));
    }

    @Override
    public int getItemCount() {
        return widgets.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This value drives the holder switch: a widget whose type has viewType 2, for example,
        // gets a StatisticsWidgetHolder.
        return widgets.get(position).widgetType.viewType;
    }

    @Override
    public void onViewRecycled(@NonNull BaseMainWidgetsHolder holder) {
        // Listeners are unregistered before cleanHolderData runs, so the provider stops calling
        // into the holder before its state is cleared.
        widgetUpdateProvider.removeUpdateListener(holder.getUpdateWidgetListener());
        widgetUpdateProvider.removeServiceListener(holder.getFeedServiceListener());
        holder.cleanHolderData();

    }

    /**
     * Moves an item by swapping it one step at a time and saving both swapped widgets after each
     * step. For example, moving from 1 to 3 swaps 1 and 2, then 2 and 3. The dragged widget ends
     * at index 3 with position 3, and the two it passed shift down by one. The widget passed
     * through the middle is saved twice. A single notifyItemMoved is sent after all the swaps.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(widgets, i, i + 1);
                updateInDb(i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(widgets, i, i - 1);
                updateInDb(i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Swipe-to-dismiss is accepted but changes nothing.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    public void setTouchHelper(@NonNull ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    /**
     * Writes each widget's current list index into its position field and saves it, so the stored
     * order follows the list after every swap.
     */
    private void updateInDb(int fromPosition, int toPosition) {
        updateWidgetInDb(widgets.get(fromPosition), fromPosition);
        updateWidgetInDb(widgets.get(toPosition), toPosition);
    }

    private void updateWidgetInDb(@NonNull MainWidget widget, int newPosition) {
        widget.position = newPosition;
        dataRepository.saveMainWidget(widget);
    }

    @Override
    public void deleteWidget(final int position) {
        // Only the adapter's list changes here; the repository is not touched.
        widgets.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void updateWidget(int position) {
        // Replaces the entry with a fresh copy loaded by its id, then notifies so the row is bound
        // again.
        widgets.set(position, dataRepository.getMainWidgetById(widgets.get(position).id));
        notifyItemChanged(position);
    }

    @Override
    public void onAddMainWidget(@NonNull MainWidget mainWidget) {
        // Inserts at size minus one, so the current last entry stays at the end: with four entries
        // the new widget goes to index 3 and the old last one moves to 4. On an empty list the
        // index is -1 and List.add throws.
        insertWidget(mainWidget, widgets.size() - 1);
    }

    private void insertWidget(@NonNull MainWidget mainWidget, int position) {
        // The list receives the repository's copy fetched by id, not the object passed in.
        widgets.add(position, dataRepository.getMainWidgetById(mainWidget.id));
        notifyItemInserted(position);
    }
}
