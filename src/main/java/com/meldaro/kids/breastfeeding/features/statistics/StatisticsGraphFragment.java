package com.meldaro.kids.breastfeeding.features.statistics;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.BaseFragment;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.babies.IBabySelectedListener;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable.AllTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable.BreastTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.CustomValueTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.DiapersTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.CustomTimerTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.FeedingsTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.SleepTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.measures.HeightTabFragmentFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.measures.WeightTabFragmentFragment;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRange;
import com.meldaro.kids.breastfeeding.features.statistics.range.StatisticsPeriod;
import com.meldaro.kids.breastfeeding.features.statistics.tabs.TabAdapter;
import com.meldaro.kids.breastfeeding.features.statistics.tabs.UpdatableFragment;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Charts of the current baby over a chosen period, one tab per kind of event. A period change
 * reloads the visible tab at once; the others are marked stale and reload when shown.
 */
public class StatisticsGraphFragment extends BaseFragment implements IBabySelectedListener {

    @Inject
    DataRepository dataRepository;

    @Inject
    BreastFeedingSettings breastFeedingSettings;

    ViewPager vpStaticsGraphTabs;

    /**
     * One flag per tab: 1 when the tab shows the current period and baby.
     */
    final List<Integer> fragments = new ArrayList<>();

    /**
     * The period the tabs were last given; addTab hands it to new tabs and babySelected reloads
     * them with it.
     */
    DateRange dateRange;

    private TabAdapter tabAdapter;
    private Spinner periodSpinner;
    /**
     * Spinner position of the shown period: 0 is the period the user picked, the others are
     * presets (see StatisticsPeriod).
     */
    private int currentIndex;

    @NonNull
    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_statistics_graph;
    }

    @Override
    public int getNavigationId() {
        return R.id.nav_statistic;
    }

    @Override
    public String getTitle() {
        return getString(R.string.statistic);
    }

    @Override
    public boolean showBabiesSpinner() {
        return true;
    }

    @Override
    public String getScreenName() {
        return "Statistics graphs";
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injected before super.onAttach, so breastFeedingSettings() already returns the injected
        // instance for anything the base class does while attaching.
        BreastFeedingApplication.appComponent.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentIndex = breastFeedingSettings.currentGraphicsIndex();
        // Must be set before the tabs are created, as addTab passes it to each of them.
        dateRange = currentIndex == 0 ? customRange() : StatisticsPeriod.presetRange(currentIndex);

        // The view can be created again for the same fragment, so the flags start over with the
        // new tabs; otherwise they would no longer line up with the tab positions.
        fragments.clear();
        tabAdapter = new TabAdapter(getChildFragmentManager());
        addTab(new AllTabFragment(), getString(R.string.statistics_tab_all));
        addTab(new BreastTabFragment(), getString(R.string.breast));
        addTab(new FeedingsTabFragment(), getString(R.string.statistics_group_feed));
        addTab(new SleepTabFragment(), getString(R.string.sleep));
        addTab(new DiapersTabFragment(), getString(R.string.diaper));
        addTab(new HeightTabFragmentFragment(), getString(R.string.height));
        addTab(new WeightTabFragmentFragment(), getString(R.string.weight));
        // Only timer and value activity types get a tab; any other record type is skipped.
        for (ActivityType activityType : dataRepository.getActiveCustomActivityTypes()) {
            UpdatableFragment fragment;
            if (activityType.recordType == RecordType.CUSTOM_TIMER) {
                fragment = new CustomTimerTabFragment();
            } else if (activityType.recordType == RecordType.CUSTOM_VALUE) {
                fragment = new CustomValueTabFragment();
            } else {
                continue;
            }
            Bundle arguments = new Bundle();
            // Handed over as an argument so the tab still has its activity type after being
            // recreated.
            arguments.putSerializable("bundle_activity_type", activityType);
            fragment.setArguments(arguments);
            addTab(fragment, activityType.getName(getContext()));
        }

        vpStaticsGraphTabs = view.findViewById(R.id.vp_statistics_graph_tabs);
        vpStaticsGraphTabs.setAdapter(tabAdapter);
        TabLayout tabLayout = view.findViewById(R.id.tl_statistics_graph_tabs);
        tabLayout.setupWithViewPager(vpStaticsGraphTabs);
        // The saved tab may lie past the end when fewer custom types are active now, so it is
        // clamped to the last tab.
        vpStaticsGraphTabs.setCurrentItem(Math.min(breastFeedingSettings.currentGraphicsTab(), tabAdapter.getCount() - 1));
        // The listeners are added after setCurrentItem, so restoring the saved tab fires neither
        // of them.
        tabLayout.addOnTabSelectedListener(new StatisticsGraphTabListener(this));
        vpStaticsGraphTabs.addOnPageChangeListener(new StatisticsGraphPageListener(this));

        periodSpinner = view.findViewById(R.id.sp_date_range);
        periodSpinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.arr_date_range)));
        // Set without animation and before the listener, so the initial selection does not reach
        // onPeriodSelected.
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

    /**
     * Tabs, adapter pages and flags share one index, so every tab must be added here, in the same
     * order in all three.
     */
    private void addTab(@NonNull UpdatableFragment fragment, @NonNull String title) {
        // The period is handed over before the tab is shown; the tab loads once its view exists.
        fragment.dateChange(dateRange);
        tabAdapter.addElement(fragment, title);
        fragments.add(1);
    }

    private DateRange customRange() {
        return StatisticsPeriod.customRange(breastFeedingSettings.currentFromGraphicsDate(),
                breastFeedingSettings.currentToGraphicsDate());
    }

    /**
     * Entry 0 asks for a period first; the spinner stays on the shown period until one is picked.
     */
    private void onPeriodSelected(int index) {
        // Also swallows the callbacks caused by setSelection in showPeriod and by the reset below,
        // as currentIndex already matches then.
        if (index == currentIndex) {
            return;
        }
        if (index == 0) {
            // The spinner goes back first, so a cancelled dialog leaves the shown period selected.
            periodSpinner.setSelection(currentIndex);
            StatisticsPeriod.pick(getContext(), customRange(), (from, to) -> {
                breastFeedingSettings.setCurrentFromGraphicsDate(from);
                breastFeedingSettings.setCurrentToGraphicsDate(to);
                // Reads back the dates just stored rather than using the picked ones directly.
                showPeriod(0, customRange());
            });
        } else {
            showPeriod(index, StatisticsPeriod.presetRange(index));
        }
    }

    private void showPeriod(int index, @NonNull DateRange range) {
        // Updated before setSelection, so the listener callback that follows returns early.
        currentIndex = index;
        breastFeedingSettings.setCurrentGraphicsIndex(index);
        periodSpinner.setSelection(index);
        refreshAll(range);
    }

    private void refreshAll(@NonNull DateRange range) {
        // Every tab is marked stale, then only the visible one is updated and marked current; the
        // others reload when they are shown.
        Collections.fill(fragments, 0);
        updateDate(range);
        fragments.set(vpStaticsGraphTabs.getCurrentItem(), 1);
    }

    /**
     * Shows the period on the visible tab.
     */
    public void updateDate(@NonNull DateRange range) {
        dateRange = range;
        // Every page was added through addTab, so the cast holds.
        UpdatableFragment fragment = (UpdatableFragment) tabAdapter.getItem(vpStaticsGraphTabs.getCurrentItem());
        // A tab that is not attached yet is left untouched; dateRange keeps the period for it.
        if (fragment.isAdded()) {
            fragment.dateChange(range);
        }
    }

    public void saveCurrentTab(int position) {
        breastFeedingSettings.setCurrentGraphicsTab(position);
    }

    @Override
    public void babySelected(Baby selectedBaby) {
        // This can arrive before the view exists, and then there are no tabs to refresh.
        if (tabAdapter != null) {
            refreshAll(dateRange);
        }
    }
}
