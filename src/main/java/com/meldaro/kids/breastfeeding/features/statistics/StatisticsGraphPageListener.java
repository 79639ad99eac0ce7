/*
 * Refreshes a ViewPager page's graph data once the user settles on it. This happens only when
 * scrolling becomes idle on a page other than the last handled one, and only if that page's entry
 * in the fragment's status list is not yet 1. After the refresh, the entry is set to 1 so later
 * visits skip the reload.
 */
package com.meldaro.kids.breastfeeding.features.statistics;

import androidx.viewpager.widget.ViewPager;

public final class StatisticsGraphPageListener implements ViewPager.OnPageChangeListener {

    public final StatisticsGraphFragment graphFragment;
    public int lastPageIndex;

    public StatisticsGraphPageListener(StatisticsGraphFragment statisticsGraphFragment) {
        this.graphFragment = statisticsGraphFragment;
        // -1 matches no page index, so the first idle state always counts as a page change.
        this.lastPageIndex = -1;
    }

    @Override
    public void onPageSelected(int position) {
        // Nothing to do
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Nothing to do
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            final int currentPageIndex = graphFragment.vpStaticsGraphTabs.getCurrentItem();
            if (lastPageIndex != currentPageIndex) {
                lastPageIndex = currentPageIndex;

                // 1 marks a page whose data is already up to date
                if (graphFragment.fragments.get(currentPageIndex) != 1) {
                    graphFragment.updateDate(graphFragment.dateRange);
                    graphFragment.fragments.set(currentPageIndex, 1);
                }
            }
        }

    }

}
