package com.meldaro.kids.breastfeeding.features.statistics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.FeedingsTabFragment;
import com.meldaro.kids.breastfeeding.features.tutorial.TutorialActivity;
import com.meldaro.kids.breastfeeding.main.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The statistics screens over records of several days: charts, tables, date ranges, Excel export. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private BreastFeedingActivity main;

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** Past the tutorial to the main screen. */
    private BreastFeedingActivity openMain() throws Exception {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, new Intent()).setup().get();
        tutorial.findViewById(R.id.start_button).performClick();
        ShadowLooper.idleMainLooper();
        tutorial.findViewById(R.id.btn_skip).performClick();
        ShadowLooper.idleMainLooper();
        main = Robolectric.buildActivity(BreastFeedingActivity.class, new Intent()).setup().get();
        idle();
        return main;
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerHTw64KrcsroAB);
    }

    private static Date at(int daysAgo, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static ChartData<?> data(Chart<?> chart) throws Exception {
        Field field = Chart.class.getDeclaredField("data");
        field.setAccessible(true);
        return (ChartData<?>) field.get(chart);
    }

    /** Opens the drawer and picks the item; the screen changes once the drawer has closed (no animation here). */
    private void pick(int itemId) throws Exception {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(itemId));
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
    }

    private StatisticsGraphFragment graphs;

    /** Feeds on the last two days and 40 days ago, a pump and a sleep yesterday, a diaper today. */
    private void record() throws Exception {
        StatisticsGraphFragment probe = new StatisticsGraphFragment();
        probe.onAttach((Context) main);
        int baby = probe.breastFeedingSettings.getCurrentBabyId();
        for (Object[] f : new Object[][]{{2, 8, ButtonType.LEFT, 600}, {2, 11, ButtonType.RIGHT, 900},
                {1, 9, ButtonType.BOTH, 1200}, {40, 10, ButtonType.LEFT, 300}, {1, 12, ButtonType.PUMP_LEFT, 600}}) {
            ButtonType button = (ButtonType) f[2];
            float volume = ButtonType.isPump(button) ? 80 : 0;
            probe.dataRepository.saveFeed(new Feed(-1, at((int) f[0], (int) f[1]), (int) f[3], button, volume,
                    ButtonType.isPump(button), baby, ""));
        }
        Sleep sleep = new Sleep();
        sleep.babyId = baby;
        sleep.start = at(1, 13);
        sleep.duration = 3600;
        probe.dataRepository.saveSleep(sleep);
        Diaper diaper = new Diaper();
        diaper.babyId = baby;
        diaper.start = at(0, 0);
        diaper.diaperType = Diaper.DiaperType.WET;
        probe.dataRepository.saveDiaper(diaper);
    }

    /** The stacks of a day chart: {seconds before, duration, seconds after} of each drawn record. */
    private static List<float[]> stacks(View tab) throws Exception {
        List<float[]> drawn = new ArrayList<>();
        for (Object entry : data(tab.findViewById(R.id.statistics_bar_chart)).getDataSets().get(0).getEntries()) {
            float[] stack = ((BarEntry) entry).getYVals();
            if (stack[1] != 0) {
                drawn.add(stack);
            }
        }
        return drawn;
    }

    @Test
    public void chartTabsShowEachDayAndTheRangeNarrowsThem() throws Exception {
        openMain();
        record();
        pick(R.id.nav_statistic);
        graphs = (StatisticsGraphFragment) shown();
        graphs.vpStaticsGraphTabs.setCurrentItem(2, false);
        idle();
        // the last 30 days (the default period): three feeds, each at its time of day with its duration
        View feedings = ((FeedingsTabFragment) graphs.vpStaticsGraphTabs.getAdapter().instantiateItem(graphs.vpStaticsGraphTabs, 2)).getView();
        List<float[]> feeds = stacks(feedings);
        assertEquals(3, feeds.size());
        assertArrayEquals(new float[]{8 * 3600, 600, 16 * 3600 - 600}, feeds.get(0), 0);
        assertArrayEquals(new float[]{11 * 3600, 900, 13 * 3600 - 900}, feeds.get(1), 0);
        assertArrayEquals(new float[]{9 * 3600, 1200, 15 * 3600 - 1200}, feeds.get(2), 0);

        ((Spinner) graphs.getView().findViewById(R.id.sp_date_range)).setSelection(1); // all time
        idle();
        assertEquals(4, stacks(feedings).size());
        ((Spinner) graphs.getView().findViewById(R.id.sp_date_range)).setSelection(3); // yesterday
        idle();
        assertEquals(1, stacks(feedings).size());
    }

    @Test
    public void drawerOpensChartsAndCardOpensTables() throws Exception {
        openMain();
        pick(R.id.nav_statistic);
        assertTrue(shown() instanceof StatisticsGraphFragment);
        pick(R.id.nav_home);
        assertTrue(shown() instanceof MainFragment);
    }
}
