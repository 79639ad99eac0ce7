/*
 * Displays the current baby's records in a sectioned list filtered through the static MainFilter
 * state, with banner and interstitial ads around it. onCreate injects dependencies, builds the
 * views and an adapter over a cursor of feeds, sets the active filters from the launching intent,
 * and prepares ads. Every onResume and every refreshHistory call asks the repository for recent
 * dates and posts the result to the UI thread. There the adapter gets new recents and a fresh
 * cursor, and the empty view and filter icon are updated. When the screen is destroyed, an
 * interstitial is requested and the adapter's filter is dropped.
 */
package com.meldaro.kids.breastfeeding.features.history;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.TrackableActivity;
import com.meldaro.kids.breastfeeding.dialogs.HistoryFilterBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.IFilterButton;
import com.meldaro.kids.breastfeeding.dialogs.events.AddEventBottomSheet;
import com.meldaro.kids.breastfeeding.entities.MainFilter;
import com.meldaro.kids.breastfeeding.entities.MainFilterWithATId;
import com.meldaro.kids.breastfeeding.entities.RecentDateEntity;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.ad.AdManager;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.main.recents.adapters.RecordsGroupAdapter;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.support.utils.AdsUtils;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class HistoryActivity extends TrackableActivity implements IFilterButton {

    /**
     * Key for a serializable RecordType. It is read only when INTENT_EXTRA_ACTIVITY_TYPE is also
     * present, and that pair takes precedence over INTENT_EXTRA_MAIN_FILTERS.
     */
    public static final String INTENT_EXTRA_TYPE = "history_activity_intent_extra_type";
    /**
     * Int key whose value goes into every filter built for the record type; it is read with a
     * default of -2.
     */
    public static final String INTENT_EXTRA_ACTIVITY_TYPE = "history_activity_intent_extra_activity_type";
    /**
     * Key for a serializable List of MainFilterWithATId, used only when the type pair is absent.
     */
    public static final String INTENT_EXTRA_MAIN_FILTERS = "history_activity_intent_extra_main_filters";

    private RecyclerView recordsRecyclerView;
    private ImageView filterButton;
    FloatingActionButton fabAddEvent;
    private View emptyView;
    private TextView emptyViewMessage;

    /**
     * Obtained in onCreate. The lifecycle callbacks below all forward to it, so it must be set
     * before onStart runs.
     */
    private AdManager adManager;

    @Inject
    BreastFeedingSettings breastFeedingSettings;
    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;
    @Inject
    RemoteDataSourceAuth remoteDataSourceAuth;
    @Inject
    DataRepository dataRepository;
    @Inject
    BreastFeedingRemoteConfig breastFeedingRemoteConfig;

    public DataRepository getDataRepository() {
        return dataRepository;
    }

    @NonNull
    @Override
    public BreastFeedingThemeManager breastFeedingThemeManager() {
        return breastFeedingThemeManager;
    }

    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @Override
    public String getScreenName() {
        return "History";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_history;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the fields returned by
        // breastFeedingThemeManager() and breastFeedingSettings() are already set when the base
        // class's onCreate runs.
        BreastFeedingApplication.appComponent.inject(this);
        super.onCreate(savedInstanceState);
        // The adapter and its first cursor are built before initEntities applies the intent's
        // filters. The refresh in onResume then re-queries with those filters in place.
        initScreenViews();
        initEntities();
        adManager = AdManager.getInstance(breastFeedingSettings, breastFeedingRemoteConfig.localesForYandex());
        adManager.initAdView(this, breastFeedingRemoteConfig.getAdmobUnitIdSecond(), false);
        // Must run after adManager is assigned, because it may load an interstitial through it.
        loadInterstitialIfNeeded();
    }

    /**
     * Runs on the UI thread. The adapter first gets the new recent dates, then either a new cursor
     * for the current baby and filters or just a redraw of its existing data. An empty result
     * shows a different message when a filter is active, so the user can tell "no records" from
     * "none match".
     */
    private void doRefresh(List<RecentDateEntity> recentDateEntities, boolean refreshRecentDates) {
        // The cast holds because initRecyclerView installs a RecordsGroupAdapter.
        final RecordsGroupAdapter recordsAdapter = (RecordsGroupAdapter) recordsRecyclerView.getAdapter();
        recordsAdapter.setRecents(recentDateEntities, false);
        if (refreshRecentDates) {
            Cursor cursorElements = dataRepository.getAllFeedsCursor(null, breastFeedingSettings.getCurrentBabyId(), MainFilter.MAIN_FILTERS);
            recordsAdapter.changeCursor(cursorElements);
        } else {
            recordsAdapter.notifyDataSetChanged();
        }
        if (recordsAdapter.getSectionCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyViewMessage.setText(MainFilter.isFilterActive() ? R.string.history_activity_no_filter_entries : R.string.history_activity_no_records);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        changeFilterIcon();
    }

    private void changeFilterIcon() {
        // Uses ic_filter_two while MainFilter reports an active filter, otherwise ic_filter_one.
        if (MainFilter.isFilterActive()) {
            filterButton.setImageResource(R.drawable.ic_filter_two);
        } else {
            filterButton.setImageResource(R.drawable.ic_filter_one);
        }
    }

    @Override
    public void onDestroy() {
        // Requests this screen's interstitial as the screen closes. The callback resets the
        // screen-view counter that loadInterstitialIfNeeded increases.
        adManager.showInterstitial(this, breastFeedingRemoteConfig.getAdmobUnitIdInterstitialHistory(),
                this::handleResetScreenViewHistory
        );
        adManager.onDestroy(this);
        if (recordsRecyclerView.getAdapter() != null) {
            ((RecordsGroupAdapter) recordsRecyclerView.getAdapter()).dropFilter();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        adManager.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        adManager.onResume(this);
        // Re-queries on every resume, so records added or changed elsewhere appear when the user
        // returns.
        refresh(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // For full-version users the banner is hidden and the ad manager torn down instead of
        // started.
        if (AppUtils.isFullVersion(breastFeedingSettings)) {
            setFullVersion();
        } else {
            adManager.onStart(this);
        }
    }

    private void setFullVersion() {
        adManager.hideBanner(this);
        adManager.onDestroy(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        adManager.onStop();
    }

    @Override
    public void refreshHistory(boolean refreshRecentDates) {
        refresh(true);
    }

    public void refresh(final boolean refreshRecentsDates) {
        // The code does not rely on which thread the repository callback runs on:
        // handleRefreshOnUiThread posts the result to the UI thread.
        dataRepository.getRecentDates(recentDateEntities -> handleRefreshOnUiThread(refreshRecentsDates, recentDateEntities));
    }

    private void handleRefreshOnUiThread(final boolean refreshRecentsDates, final List recentDateEntities) {
        // Skips posting once the activity is finishing, so a late callback does not touch the
        // views of a closing screen.
        if (!isFinishing()) {
            runOnUiThread(() -> handleDoRefresh(recentDateEntities, refreshRecentsDates));
        }
    }

    private void handleDoRefresh(final List recentDateEntities, final boolean refreshRecentDates) {
        doRefresh(recentDateEntities, refreshRecentDates);
    }

    //------------------
    // CLICK LISTENERS
    //------------------
    private void handleCloseButtonClick(View v) {
        finish();
    }

    private void handleFabAddEventClick(View view) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Committing the sheet after state is saved would throw IllegalStateException, so the
        // click is ignored in that case.
        if (fragmentManager.isStateSaved()) {
            return;
        }
        new AddEventBottomSheet().show(fragmentManager, "ADD_EVENT_SHEET");
    }

    private void handleFilterButtonClick(View view) {
        // Passes this activity as the IFilterButton the sheet can call back into, for example
        // refreshHistory.
        new HistoryFilterBottomSheet(this).show(getSupportFragmentManager(), null);
    }

    // ADS HISTORY
    private void handleResetScreenViewHistory() {
        breastFeedingSettings.resetScreenViewHistory();
    }

    //------------------
    // INTERNAL METHODS
    //------------------
    private void initScreenViews() {
        // Order matters: initFabAddEvent sets the filter button's icon, so initFilterButton must
        // run before it.
        initEmptyView();
        initCloseButton();
        initFilterButton();
        initFabAddEvent();
        initRecyclerView();
    }

    private void initEntities() {
        // MainFilter is static shared state; it is initialised with the repository before any
        // filter from the intent is applied.
        MainFilter.init(dataRepository);
        Intent intent = getIntent();
        if (intent.hasExtra(INTENT_EXTRA_TYPE) && intent.hasExtra(INTENT_EXTRA_ACTIVITY_TYPE)) {
            loadHistoryForType((RecordType) intent.getSerializableExtra(INTENT_EXTRA_TYPE), intent.getIntExtra(INTENT_EXTRA_ACTIVITY_TYPE, -2));
        } else if (intent.hasExtra(INTENT_EXTRA_MAIN_FILTERS)) {
            // Unchecked cast; the extra must hold a List of MainFilterWithATId.
            loadHistoryForFilters((List<MainFilterWithATId>) intent.getSerializableExtra(INTENT_EXTRA_MAIN_FILTERS));
        }
    }

    //------------------
    // INITIALIZATION
    //------------------
    private void initEmptyView() {
        emptyView = findViewById(R.id.empty_view);
        emptyViewMessage = emptyView.findViewById(R.id.empty_view_message);
    }

    private void initCloseButton() {
        findViewById(R.id.back_btn).setOnClickListener(this::handleCloseButtonClick);
    }

    private void initFilterButton() {
        filterButton = findViewById(R.id.filter);
        filterButton.setOnClickListener(this::handleFilterButtonClick);
    }

    private void initFabAddEvent() {
        fabAddEvent = findViewById(R.id.fab_add_event);
        fabAddEvent.setOnClickListener(this::handleFabAddEventClick);
        // Initial icon for the unfiltered state; changeFilterIcon updates it after each refresh.
        filterButton.setImageResource(R.drawable.ic_filter_one);
    }

    private void initRecyclerView() {
        recordsRecyclerView = findViewById(R.id.records);
        // With item animations off, the cursor swaps and full redraws in doRefresh replace rows
        // without animating.
        recordsRecyclerView.setItemAnimator(null);
        recordsRecyclerView.setAdapter(
                new RecordsGroupAdapter(
                        this,
                        dataRepository.getAllFeedsCursor(null, breastFeedingSettings.getCurrentBabyId(), MainFilter.MAIN_FILTERS),
                        dataRepository,
                        breastFeedingSettings,
                        remoteDataSourceAuth,
                        breastFeedingThemeManager,
                        Calendar.getInstance().getTimeInMillis()
                )
        );
        recordsRecyclerView.addOnScrollListener(new HistoryScrollListener(this));
    }

    private void loadHistoryForType(@Nullable RecordType recordType, int activityType) {
        // A null type, or a type not listed in the switch, leaves the filters as MainFilter.init
        // left them.
        if (recordType != null) {
            switch (recordType) {
                case FEED:
                    // Feeding history covers three filter kinds, FEEDS, SOLID and BOTTLE, all with
                    // the same activity type; every other type maps to a single filter.
                    MainFilter.setFiltersActive(
                            new MainFilterWithATId(MainFilter.FEEDS, activityType, true),
                            new MainFilterWithATId(MainFilter.SOLID, activityType, true),
                            new MainFilterWithATId(MainFilter.BOTTLE, activityType, true)
                    );
                    break;
                case PUMP:
                    MainFilter.setFiltersActive(
                            new MainFilterWithATId(MainFilter.PUMPS, activityType, true)
                    );
                    break;
                case DIAPER:
                    MainFilter.setFiltersActive(
                            new MainFilterWithATId(MainFilter.DIAPER, activityType, true)
                    );
                    break;
                case SLEEP:
                    MainFilter.setFiltersActive(
                            new MainFilterWithATId(MainFilter.SLEEP, activityType, true)
                    );
                    break;
                case MEASURE:
                    MainFilter.setFiltersActive(
                            new MainFilterWithATId(MainFilter.MEASURE, activityType, true)
                    );
                    break;
                case COMMENT:
                    MainFilter.setFiltersActive(
                            new MainFilterWithATId(MainFilter.COMMENT, activityType, true)
                    );
                    break;
                case CUSTOM_TIMER:
                    MainFilter.setFiltersActive(
                            new MainFilterWithATId(MainFilter.CUSTOM_TIMER, activityType, true)
                    );
                    break;
                case CUSTOM_VALUE:
                    MainFilter.setFiltersActive(
                            new MainFilterWithATId(MainFilter.CUSTOM_VALUE, activityType, true)
                    );
                    break;
            }
        }
    }

    private void loadHistoryForFilters(@NonNull List<MainFilterWithATId> mainFilterWithATIdList) {
        // toArray with an empty array returns a new array sized to the list, so three entries
        // become a three-element varargs argument.
        MainFilter.setFiltersActive(mainFilterWithATIdList.toArray(new MainFilterWithATId[]{}));
    }

    //------------------
    // INTERNAL METHODS
    //------------------
    private void loadInterstitialIfNeeded() {
        // Does nothing unless remote config enables interstitials after this screen. When enabled,
        // the view counter goes up on each open, and full-version users have it reset. Otherwise
        // AdsUtils decides from the first launch date, the delay in days, the repeat interval and
        // the counter. Only a positive decision loads the interstitial that onDestroy asks to
        // show.
        if (breastFeedingRemoteConfig.adInterstitialAfterHistoryScreenShow()) {
            final int screenViewHistory = BreastFeedingApplication.breastFeedingSettings.increaseScreenViewHistory();
            if (AppUtils.isFullVersion(breastFeedingSettings)) {
                breastFeedingSettings.resetScreenViewHistory();
            } else {
                final boolean isShowInterstitial = AdsUtils.isShowInterstitial(
                        breastFeedingSettings.firstLaunchDate(),
                        breastFeedingRemoteConfig.adInterstitialAfterHistoryScreenShowStartShowingAfterDays(),
                        breastFeedingRemoteConfig.adInterstitialAfterHistoryScreenShowStartShowingRepeatEvery(),
                        screenViewHistory
                );
                if (isShowInterstitial) {
                    adManager.loadInterstitial(this, breastFeedingRemoteConfig.getAdmobUnitIdInterstitialHistory());
                }
            }
        }
    }
}
