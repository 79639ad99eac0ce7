/*
 * Forwards each newly selected tab's position to the graph fragment so it can save the current
 * tab; unselect and reselect events are ignored.
 */
package com.meldaro.kids.breastfeeding.features.statistics;

import com.google.android.material.tabs.TabLayout;

public final class StatisticsGraphTabListener implements TabLayout.OnTabSelectedListener {

    public final StatisticsGraphFragment graphFragment;

    public StatisticsGraphTabListener(StatisticsGraphFragment statisticsGraphFragment) {
        this.graphFragment = statisticsGraphFragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Reselecting the tab that is already selected goes to onTabReselected instead, so no save
        // happens then.
        graphFragment.saveCurrentTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Nothing to do
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Nothing to do
    }

}
