package com.meldaro.kids.breastfeeding.main.widgets.types.app;

import android.animation.ArgbEvaluator;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;

/**
 * Follows the dashboard pager. The selected tab is saved and its theme applied to the activity,
 * and the drawer menu is coloured again. While swiping, themes with colourized pages blend the
 * toolbar and tab strip from the page's colour to the next one's.
 */
public final class DashboardPageChangeListener implements ViewPager.OnPageChangeListener {

    private final DashboardWidgetHolder holder;
    private final int[] colorPrimary;
    private final int[] colorAccent;
    private final PagerSlidingTabStrip tabs;
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    public DashboardPageChangeListener(@NonNull DashboardWidgetHolder holder,
                                       @NonNull ViewPager pager,
                                       @NonNull int[] colorPrimary,
                                       @NonNull int[] colorAccent,
                                       @NonNull PagerSlidingTabStrip tabs,
                                       @NonNull DrawerLayout drawerLayout,
                                       @NonNull Toolbar toolbar) {
        this.holder = holder;
        this.colorPrimary = colorPrimary;
        this.colorAccent = colorAccent;
        this.tabs = tabs;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Other themes keep the toolbar and tab strip colours fixed while swiping.
        if (!holder.breastFeedingThemeManager.currentThemeIsSupportColorizedPages()) {
            return;
        }
        // The last page has no next one, so it blends with itself. colorPrimary and colorAccent
        // need an entry for every page.
        int next = Math.min(position + 1, colorPrimary.length - 1);
        // At positionOffset 0.25 the colour is a quarter of the way to the next page's colour; at
        // 0 it is the page's own.
        int primary = (int) evaluator.evaluate(positionOffset, colorPrimary[position], colorPrimary[next]);
        toolbar.setBackgroundColor(primary);
        tabs.setBackgroundColor(primary);
        tabs.setIndicatorColor((int) evaluator.evaluate(positionOffset, colorAccent[position], colorAccent[next]));
    }

    @Override
    public void onPageSelected(int position) {
        holder.breastFeedingSettings.setTab(position);
        // With force true, the page's style overrides attributes already in the activity theme.
        // themes is indexed by page position.
        holder.getActivity().getTheme().applyStyle(holder.themes[position], true);
        holder.colorNavigationMenu(drawerLayout);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
