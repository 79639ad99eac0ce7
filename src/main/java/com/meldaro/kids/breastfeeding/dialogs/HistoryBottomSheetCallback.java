/*
 * Drives the history bottom sheet. It fills a records list from the repository, fades the close
 * and filter buttons and blends the header color while the sheet slides, and restyles the header
 * and list on each state change. Filtering lives in MainFilter's shared static state: openForType
 * and openForWidget set those filters and expand the sheet, and the filter sheet calls back
 * through refreshHistory. These paths end in refresh, which re-queries with
 * MainFilter.MAIN_FILTERS and toggles the empty view. previousState and openingFromDashboard let
 * onStateChanged tell a user drag apart from a programmatic open.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.support.DisabableBehavior;
import com.meldaro.kids.breastfeeding.dialogs.events.AddEventBottomSheet;
import com.meldaro.kids.breastfeeding.entities.MainFilter;
import com.meldaro.kids.breastfeeding.entities.MainFilterWithATId;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.main.recents.adapters.RecordsGroupAdapter;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import app.callbacks.DelegatingClickListener;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class HistoryBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback implements IFilterButton {
    public static final int ACTIVITY_TYPE_ALL = -10;
    @Inject
    DataRepository dataRepository;

    @Inject
    BreastFeedingSettings breastFeedingSettings;

    @Inject
    RemoteDataSourceAuth remoteDataSourceAuth;

    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    /**
     * Every state change made here goes through this behavior, whether from setState, close,
     * openForType or openForWidget.
     */
    private final DisabableBehavior<View> bottomSheetBehavior;

    private final RelativeLayout headerLayout;
    private final View closeButton;
    private final ImageView filterButton;
    private final MenuItem menuItem;
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private final int collapsedColor;

    private final View emptyView;
    private final TextView emptyViewMessage;
    private final RecyclerView recordsRecyclerView;

    final FloatingActionButton fabAddEvent;

    /**
     * -1 means no state change has been seen yet; onStateChanged treats it like collapsed when
     * deciding on the lazy filter setup.
     */
    private int previousState = -1;

    private boolean isUserActivated;
    /**
     * Set by openForType and openForWidget, and cleared by the next state change that reaches the
     * open-styling branch, so a programmatic open skips MainFilter.init once.
     */
    private boolean openingFromDashboard;

    /**
     * Injection must come first, because the adapter built below reads dataRepository,
     * breastFeedingSettings, remoteDataSourceAuth and the theme manager, which are null until
     * then. The header color and hidden buttons are set to match the collapsed state the sheet is
     * put in.
     */
    public HistoryBottomSheetCallback(@NonNull DisabableBehavior<View> bottomSheetBehavior, @NonNull View bottomSheet,
                                      @NonNull Menu menu, @NonNull BreastFeedingActivity breastFeedingActivity) {
        //init injects
        BreastFeedingApplication.appComponent.inject(this);

        this.bottomSheetBehavior = bottomSheetBehavior;

        menuItem = menu.findItem(R.id.menu_history);

        Context context = bottomSheet.getContext();

        collapsedColor = UIUtils.colorFromAttrs(context, R.attr.black_trans_15);

        emptyView = bottomSheet.findViewById(R.id.emptyView);
        emptyViewMessage = emptyView.findViewById(R.id.emptyTitle);

        recordsRecyclerView = bottomSheet.findViewById(R.id.recordsRecyclerView);
        // The adapter starts on a cursor filtered by the current baby and MainFilter.MAIN_FILTERS,
        // with the current time in milliseconds passed as its last argument.
        recordsRecyclerView.setAdapter(new RecordsGroupAdapter(context, dataRepository.getAllFeedsCursor(null,
                breastFeedingSettings.getCurrentBabyId(), MainFilter.MAIN_FILTERS), dataRepository, breastFeedingSettings,
                remoteDataSourceAuth, breastFeedingThemeManager, Calendar.getInstance().getTimeInMillis()));
        recordsRecyclerView.addOnScrollListener(new HistoryScrollListener(this));

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        FragmentManager fragmentManager = breastFeedingActivity.getSupportFragmentManager();

        headerLayout = bottomSheet.findViewById(R.id.recordsHeaderLayout);
        headerLayout.setBackgroundColor(collapsedColor);
        headerLayout.setOnClickListener(new HistoryButtonClickListener(this, 0));

        closeButton = bottomSheet.findViewById(R.id.records_close_button);
        closeButton.setVisibility(View.INVISIBLE);
        closeButton.setOnClickListener(new HistoryButtonClickListener(this, 1));

        filterButton = bottomSheet.findViewById(R.id.records_filter_button);
        filterButton.setVisibility(View.INVISIBLE);
        filterButton.setOnClickListener(v -> showFilterSheet(fragmentManager, v));

        fabAddEvent = bottomSheet.findViewById(R.id.fabAddEvent);
        fabAddEvent.setOnClickListener(new DelegatingClickListener(fragmentManager, 19));

        filterButton.setImageResource(R.drawable.history_icon_no_filter);
    }

    /**
     * Skips showing when the fragment manager has already saved its state, since committing a
     * dialog fragment after that throws IllegalStateException.
     */
    public static void showAddEventSheet(FragmentManager fragmentManager, View view) {
        if (!fragmentManager.isStateSaved()) {
            AddEventBottomSheet addEventBottomSheet = new AddEventBottomSheet();

            addEventBottomSheet.show(fragmentManager, "ADD_EVENT_SHEET");
        }
    }

    void handleCloseClick(View view) {
        close();
    }

    /**
     * The filter sheet receives this callback as its IFilterButton and is shown without a tag.
     */
    private void showFilterSheet(FragmentManager fragmentManager, View view) {
        HistoryFilterBottomSheet filterBottomSheet = new HistoryFilterBottomSheet(this);
        filterBottomSheet.show(fragmentManager, null);
    }

    private void changeFilterIcon() {
        filterButton.setImageResource(MainFilter.isFilterActive() ? R.drawable.history_icon_filter : R.drawable.history_icon_no_filter);
    }

    /**
     * Ignores refreshCursor and always re-queries the cursor through refresh(true).
     */
    @Override
    public void refreshHistory(boolean refreshCursor) {
        refresh(true);
    }

    /**
     * A tap on the header scrolls an open list back to its first item, or expands the sheet if it
     * is collapsed.
     */
    void handleHeaderClick(View view) {
        if (isOpen())
            recordsRecyclerView.scrollToPosition(0);
        else
            setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void setState(int bottomSheetBehaviorState) {
        bottomSheetBehavior.setState(bottomSheetBehaviorState);
    }

    /**
     * slideOffset runs from 0 when collapsed to 1 when expanded. The buttons' alpha follows it,
     * and the header color is mixed from collapsedColor toward the current tab's page color; at
     * 0.5, each ARGB channel sits halfway between the two.
     */
    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        closeButton.setAlpha(slideOffset);
        filterButton.setAlpha(slideOffset);

        Integer newColor = (Integer) argbEvaluator.evaluate(slideOffset,
                collapsedColor, UIUtils.getCurrentPageColor(headerLayout.getContext(),
                        breastFeedingSettings.getTab()));

        headerLayout.setBackgroundColor(newColor);

    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Collapsed: restore the collapsed look, re-enable the header so a tap can expand the
        // sheet, check the history menu item and drop the adapter's filter.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            closeButton.setVisibility(View.INVISIBLE);
            filterButton.setVisibility(View.INVISIBLE);

            headerLayout.setBackgroundColor(collapsedColor);
            TextView titleView = headerLayout.findViewById(R.id.recordsTitle);
            titleView.setTextColor(UIUtils.colorFromAttrs(bottomSheet.getContext(), R.attr.black_85));

            headerLayout.setPressed(false);
            headerLayout.setEnabled(true);

            menuItem.setChecked(true);

            if (recordsRecyclerView.getAdapter() != null) {
                ((RecordsGroupAdapter) recordsRecyclerView.getAdapter()).dropFilter();
            }
        } else {
            // The final step of a drag or settle into expanded only unchecks the menu item and
            // sets the full page color, because the open styling was already applied when that
            // drag or settle began.
            if ((previousState == BottomSheetBehavior.STATE_DRAGGING || previousState == BottomSheetBehavior.STATE_SETTLING) && newState == BottomSheetBehavior.STATE_EXPANDED) {

                menuItem.setChecked(false);
                headerLayout.setBackgroundColor(UIUtils.getCurrentPageColor(headerLayout.getContext(),
                        breastFeedingSettings.getTab()));
            } else {
                TextView titleView = headerLayout.findViewById(R.id.recordsTitle);
                titleView.setTextColor(UIUtils.colorFromAttrs(bottomSheet.getContext(), R.attr.on_color_dark_primary));

                headerLayout.setEnabled(false);
                headerLayout.setFocusable(false);

                closeButton.setVisibility(View.VISIBLE);
                filterButton.setVisibility(View.VISIBLE);

                // True only when the sheet leaves collapsed (or sees its first change) by dragging
                // or settling and was not opened programmatically. A user drag gives COLLAPSED
                // then DRAGGING and runs MainFilter.init, while openForType sets
                // openingFromDashboard, so the filters it just set are not followed by
                // MainFilter.init.
                boolean needLazyFilterInit = (previousState == -1 || previousState == BottomSheetBehavior.STATE_COLLAPSED)
                        && (newState == BottomSheetBehavior.STATE_DRAGGING || newState == BottomSheetBehavior.STATE_SETTLING)
                        && !isUserActivated && !openingFromDashboard;

                if (needLazyFilterInit) {
                    MainFilter.init(dataRepository);
                }

                // Consumed here, so a later user drag from collapsed runs the lazy setup again.
                openingFromDashboard = false;

                if (recordsRecyclerView.getAdapter() != null) {
                    ((RecordsGroupAdapter) recordsRecyclerView.getAdapter()).dropFilter();
                }

                // The re-query runs only after dropFilter has been called on the adapter.
                if (needLazyFilterInit) {
                    refresh(true);
                }
            }
        }

        previousState = newState;
    }

    /**
     * Any state other than collapsed counts as open, including dragging and settling.
     */
    public boolean isOpen() {
        return bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED;
    }

    public void close() {
        setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Marks the open as programmatic, then activates the filters matching type for the given
     * activityType; FEED turns on three filters, and each other listed type turns on one. A null
     * type, or one with no case here, leaves the filters unchanged before the sheet expands and
     * refresh re-queries.
     */
    public void openForType(@Nullable RecordType type, int activityType) {
        isUserActivated = false;
        openingFromDashboard = true;

        if (type != null) {
            switch (type) {
                case FEED:
                    MainFilter.setFiltersActive(
                            new MainFilterWithATId(MainFilter.FEEDS, activityType, true),
                            new MainFilterWithATId(MainFilter.SOLID, activityType, true),
                            new MainFilterWithATId(MainFilter.BOTTLE, activityType, true));
                    break;
                case PUMP:
                    MainFilter.setFiltersActive(new MainFilterWithATId(MainFilter.PUMPS, activityType, true));
                    break;
                case SLEEP:
                    MainFilter.setFiltersActive(new MainFilterWithATId(MainFilter.SLEEP, activityType, true));
                    break;
                case DIAPER:
                    MainFilter.setFiltersActive(new MainFilterWithATId(MainFilter.DIAPER, activityType, true));
                    break;
                case MEASURE:
                    MainFilter.setFiltersActive(new MainFilterWithATId(MainFilter.MEASURE, activityType, true));
                    break;
                case COMMENT:
                    MainFilter.setFiltersActive(new MainFilterWithATId(MainFilter.COMMENT, activityType, true));
                    break;
                case CUSTOM_TIMER:
                    MainFilter.setFiltersActive(new MainFilterWithATId(MainFilter.CUSTOM_TIMER, activityType, true));
                    break;
                case CUSTOM_VALUE:
                    MainFilter.setFiltersActive(new MainFilterWithATId(MainFilter.CUSTOM_VALUE, activityType, true));
                    break;
            }
        }

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        refresh(true);
    }

    /**
     * Like openForType, but activates exactly the filters the caller passes, converted from the
     * list to an array.
     */
    public void openForWidget(@NonNull List<MainFilterWithATId> filterATIds) {
        isUserActivated = false;
        openingFromDashboard = true;

        MainFilter.setFiltersActive(filterATIds.toArray(new MainFilterWithATId[]{}));

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        refresh(true);
    }

    /**
     * With true, the adapter gets a fresh cursor for the current baby and MainFilter.MAIN_FILTERS;
     * with false, it only redraws the data it already holds. Either way, the empty view appears
     * when no sections remain, with a filter-specific message if a filter is active, and the
     * filter icon is updated last.
     */
    public void refresh(boolean isMainCursorChanged) {
        RecordsGroupAdapter adapter = (RecordsGroupAdapter) recordsRecyclerView.getAdapter();

        if (isMainCursorChanged) {
            adapter.changeCursor(dataRepository.getAllFeedsCursor(null, breastFeedingSettings.getCurrentBabyId(),
                    MainFilter.MAIN_FILTERS));
        } else {
            adapter.notifyDataSetChanged();
        }

        if (adapter.getSectionCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyViewMessage.setText(MainFilter.isFilterActive() ? R.string.empty_filter_message : R.string.empty_history_message);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        changeFilterIcon();
    }
}
