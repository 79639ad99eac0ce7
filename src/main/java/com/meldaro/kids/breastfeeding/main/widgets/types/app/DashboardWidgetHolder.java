/*
 * Holder for the dashboard row: a tabbed ViewPager of pages from MainPagerAdapter, plus a list of
 * running timers. Each bind rebuilds the pager adapter and restores the saved tab. It then applies
 * that tab's theme style and the navigation-drawer colors, and hands the pager, tabs, drawer,
 * toolbar and color arrays to a DashboardPageChangeListener. Finally it adds its service listener
 * to the shared update provider and creates the timers adapter. On recycle, cleanHolderData
 * unsubscribes the pager adapter and removes the service listener; it relies on bind having run,
 * since pagerAdapter is assigned only there.
 */
package com.meldaro.kids.breastfeeding.main.widgets.types.app;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.navigation.NavigationView;
import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.main.fragment.components.MainPagerAdapter;
import com.meldaro.kids.breastfeeding.main.fragment.components.ServiceDataTimersAdapter;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidget;
import com.meldaro.kids.breastfeeding.main.widgets.data.provider.WidgetProviderServiceListener;
import com.meldaro.kids.breastfeeding.main.widgets.data.provider.WidgetUpdateProvider;
import com.meldaro.kids.breastfeeding.main.widgets.types.BaseMainWidgetsHolder;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import breastfeeding.ui.DashboardServiceListener;

public class DashboardWidgetHolder extends BaseMainWidgetsHolder {

    private MainPagerAdapter pagerAdapter;
    public ServiceDataTimersAdapter adapter;
    private final DataRepository dataRepository;
    public final BreastFeedingSettings breastFeedingSettings;
    private final WidgetUpdateProvider widgetUpdateProvider;
    public final BreastFeedingThemeManager breastFeedingThemeManager;
    /**
     * Theme styles indexed by tab: 0 pump, 1 feed, 2 sleep. initViewPager uses themes[savedTab],
     * so the saved tab has to be 0 to 2.
     */
    public final int[] themes;
    /**
     * Passes timer events to the adapter created in initViewPager; events before it exists are
     * dropped.
     */
    private final WidgetProviderServiceListener serviceListener = new DashboardServiceListener(this, 2);

    public DashboardWidgetHolder(@NonNull View itemView, @NonNull BreastFeedingActivity breastFeedingActivity,
                                 @NonNull DataRepository dataRepository,
                                 @NonNull BreastFeedingSettings breastFeedingSettings,
                                 @NonNull BreastFeedingThemeManager breastFeedingThemeManager,
                                 @NonNull WidgetUpdateProvider widgetUpdateProvider) {
        super(itemView, breastFeedingActivity);
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
        this.breastFeedingThemeManager = breastFeedingThemeManager;
        this.widgetUpdateProvider = widgetUpdateProvider;
        themes = new int[]{breastFeedingThemeManager.styleForPumpActivity(),
                breastFeedingThemeManager.styleForFeedActivity(),
                breastFeedingThemeManager.styleForSleepActivity()};
    }

    /**
     * Builds one two-state ColorStateList used for both item text and icon tint: unchecked items
     * get navigationTextColor and the checked item gets colorAccentOverlay, paired by array index.
     */
    public final void colorNavigationMenu(@NonNull DrawerLayout drawerLayout) {
        int[][] navItem;
        final NavigationView navigationView = drawerLayout.findViewById(R.id.nav_view);
        // In a ColorStateList a negated attribute id matches when that state is absent, so the
        // first row covers unchecked items.
        navItem = new int[][] {
                new int[] { - android.R.attr.state_checked },
                new int[] { android.R.attr.state_checked }
        };

        navigationView.setItemTextColor(new ColorStateList(navItem, new int[] {
                getColor(R.attr.navigationTextColor),
                getColor(R.attr.colorAccentOverlay),
        }));
        navigationView.setItemIconTintList(new ColorStateList(navItem, new int[] {
                getColor(R.attr.navigationTextColor),
                getColor(R.attr.colorAccentOverlay),
        }));
    }

    @ColorInt
    private int getColor(@AttrRes int attrId) {
        // Resolves the attribute against the activity's theme as it stands at the time of the
        // call.
        return UIUtils.colorFromAttrs(getActivity(), attrId);
    }


    @Override
    public void bind(@NonNull MainWidget mainWidget) {
        // The widget argument is unused; each bind rebuilds the pager, tabs and timers list from
        // scratch.
        initViewPager(itemView);
    }

    @Override
    public void cleanHolderData() {
        // Throws if bind never ran, because pagerAdapter is set only in initViewPager.
        pagerAdapter.unsubscribeServiceListener();
        removeListener();
    }

    private void initViewPager(View parent) {
        final ViewPager pager = parent.findViewById(R.id.pager);
        // Keeps up to three pages on each side of the current one alive.
        pager.setOffscreenPageLimit(3);
        pagerAdapter = new MainPagerAdapter(getActivity(), dataRepository, breastFeedingSettings,
                getActivity().mainNavigator(),
                widgetUpdateProvider);
        pager.setAdapter(pagerAdapter);

        // Per-tab colors in the same order as themes; they and the drawer colors are resolved
        // before this tab's style is applied below, so they reflect the theme as it was then.
        final int[] colorPrimary = new int[]{
                getColor(R.attr.colorPrimary),
                getColor(R.attr.materialSleepPrimary),
                getColor(R.attr.colorSleepAccent)
        };
        final int[] colorAccent = new int[]{
                getColor(R.attr.colorNightPrimary),
                getColor(R.attr.colorNightPrimary_1),
                getColor(R.attr.materialSleepPrimary_1)
        };

        final PagerSlidingTabStrip tabs = parent.findViewById(R.id.tabs);
        tabs.setTextColorStateListResource(R.color.tabs_background_color);
        tabs.setViewPager(pager);
        tabs.setTextSize(getActivity().getResources().getDimensionPixelSize(R.dimen.main_tab_text_size));
        final Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        final DrawerLayout drawerLayout = getActivity().findViewById(R.id.drawer_layout);
        // The saved tab selects both the starting page and the theme style applied to the
        // activity.
        final int currentTab = breastFeedingSettings.getTab();
        pager.setCurrentItem(currentTab);
        colorNavigationMenu(drawerLayout);
        getActivity().getTheme().applyStyle(themes[currentTab], true);
        pager.addOnPageChangeListener(new DashboardPageChangeListener(this,
                pager, colorPrimary, colorAccent,
                tabs, drawerLayout, toolbar));
        // Registered before the timers adapter below exists. It is removed through removeListener
        // from cleanHolderData, because this class does not override getFeedServiceListener.
        widgetUpdateProvider.addServiceListener(serviceListener);

        final RecyclerView mRecyclerView = parent.findViewById(R.id.runningTimers);
        adapter = new ServiceDataTimersAdapter(dataRepository, getActivity(), widgetUpdateProvider);
        // Turns off item animations, so timer updates redraw their rows without animating.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Also called from cleanHolderData; it takes the same listener instance off the shared
     * provider.
     */
    public void removeListener() {
        widgetUpdateProvider.removeServiceListener(serviceListener);
    }
}
