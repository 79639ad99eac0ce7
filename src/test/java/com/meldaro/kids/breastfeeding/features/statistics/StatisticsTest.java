package com.meldaro.kids.breastfeeding.features.statistics;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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
import com.github.mikephil.charting.data.Entry;
import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.StartTest;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.CustomTimer;
import com.meldaro.kids.breastfeeding.entities.db.CustomValue;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;
import com.meldaro.kids.breastfeeding.components.feeds.StatCursorAdapter;
import com.meldaro.kids.breastfeeding.features.fullversion.FullVersionActivity2;
import com.meldaro.kids.breastfeeding.main.widgets.types.events.statistics.StatisticsWidgetHolder;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jxl.Sheet;
import jxl.Workbook;

/** The statistics screens over records of several days: charts, tables, date ranges, Excel export. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private BreastFeedingActivity main;

    /**
     * Thirty steps, each 50 ms of real time and 1 s of looper time: 1.5 s real and 30 s of looper
     * time.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** Past the tutorial to the main screen. */
    private void openMain() throws Exception {
        StartTest.skipTutorial();
        main = Robolectric.buildActivity(BreastFeedingActivity.class, new Intent()).setup().get();
        idle();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerHTw64KrcsroAB);
    }

    /**
     * This is local time on the hour. For example, at(2, 8) is two days ago at 08:00:00.000.
     * Adding days rolls across month ends.
     */
    private static Date at(int daysAgo, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Chart keeps its data in a private field named "data", read here by reflection. Renaming it
     * in the chart library breaks every chart check.
     */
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

    /**
     * Feeds on the last two days and 40 days ago, a pump and a sleep yesterday, a diaper today, a walk
     * on each of the last two days, a potty today, two weights of a baby born 60 days ago.
     */
    private void record() throws Exception {
        // The probe is never attached to an activity. Injection alone gives it the app's
        // repository and settings.
        StatisticsGraphFragment probe = new StatisticsGraphFragment(); // for the app's repository and settings
        BreastFeedingApplication.appComponent.inject(probe);
        int baby = probe.breastFeedingSettings.getCurrentBabyId();
        // Each row is {days ago, hour, seconds, button}. For example, {2, 8, LEFT, 600} is a
        // 10-minute left feed at 08:00 two days ago.
        for (Object[] f : new Object[][]{{2, 8, ButtonType.LEFT, 600}, {2, 11, ButtonType.RIGHT, 900},
                {1, 9, ButtonType.BOTH, 1200}, {40, 10, ButtonType.LEFT, 300}, {1, 12, ButtonType.PUMP_LEFT, 600}}) {
            ButtonType button = (ButtonType) f[2];
            // Only the pump row gets a volume: 80, the amount the breast tab and pump table
            // expect.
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
        // Walk and potty are switched on here. The test counts tabs for both of them.
        for (int id : new int[]{ActivityType.WALK_ACTIVITY_ID, ActivityType.POTTY_ACTIVITY_ID}) {
            ActivityType type = probe.dataRepository.getActivityTypeById(id);
            type.enabled = true;
            probe.dataRepository.updateActivityType(type);
        }
        for (int day = 0; day < 2; day++) {
            CustomTimer walk = new CustomTimer();
            walk.babyId = baby;
            walk.start = at(day, 16);
            walk.duration = 1800;
            walk.activityTypeId = ActivityType.WALK_ACTIVITY_ID;
            probe.dataRepository.saveCustomTimer(walk);
        }
        CustomValue potty = new CustomValue();
        potty.babyId = baby;
        potty.start = at(0, 7);
        potty.activityTypeId = ActivityType.POTTY_ACTIVITY_ID;
        // The second option is used, so the potty type needs at least two value options.
        potty.value = probe.dataRepository.getValueOptionsForCustomValue(ActivityType.POTTY_ACTIVITY_ID).get(1).value;
        probe.dataRepository.saveCustomValue(potty);
        Baby born = probe.dataRepository.getBabyById(baby);
        born.birthday = at(60, 0);
        probe.dataRepository.saveBaby(born, false);
        for (int day : new int[]{10, 1}) {
            Measure weight = new Measure();
            weight.babyId = baby;
            weight.start = at(day, 9);
            weight.measureType = Measure.MeasureType.WEIGHT;
            // Ten days ago gives 5 − 1 = 4.0 and yesterday gives 5 − 0.1 = 4.9, matching the
            // weight tab's 4 and 4.9.
            weight.value = 5 - day / 10f;
            probe.dataRepository.saveMeasure(weight);
        }
    }

    /** The bars of a day chart that show a record: {seconds before, duration, seconds after} each. */
    private static List<float[]> stacks(View tab) throws Exception {
        // Days without a record have a zero middle value and are skipped. A feed at 08:00 for 600
        // s gives {28800, 600, 86400 − 28800 − 600 = 57000}.
        List<float[]> drawn = new ArrayList<>();
        for (Object entry : data(tab.findViewById(R.id.statistics_bar_chart)).getDataSets().get(0).getEntries()) {
            float[] stack = ((BarEntry) entry).getYVals();
            if (stack[1] != 0) {
                drawn.add(stack);
            }
        }
        return drawn;
    }

    /** The values a chart is handed, in order, leaving out the empty ones. */
    private static List<Float> values(Chart<?> chart) throws Exception {
        List<Float> values = new ArrayList<>();
        for (Object entry : data(chart).getDataSets().get(0).getEntries()) {
            if (((Entry) entry).getY() != 0) {
                values.add(((Entry) entry).getY());
            }
        }
        return values;
    }

    private static View tab(StatisticsGraphFragment graphs, int position) throws Exception {
        // The page is selected without smooth scrolling, and idling creates it before its view is
        // read.
        graphs.vpStaticsGraphTabs.setCurrentItem(position, false);
        idle();
        return ((Fragment) graphs.vpStaticsGraphTabs.getAdapter().instantiateItem(graphs.vpStaticsGraphTabs, position)).getView();
    }

    @Test
    public void drawerOpensChartsOfEachDayAndThePeriodNarrowsThem() throws Exception {
        openMain();
        record();
        pick(R.id.nav_statistic);
        StatisticsGraphFragment graphs = (StatisticsGraphFragment) shown();
        // the last 30 days (the default period); tabs: all, breast, feedings, sleep, diapers, height, weight, walk, potty
        assertEquals(9, graphs.vpStaticsGraphTabs.getAdapter().getCount());
        // The 40-day-old feed falls outside the default 30-day period.
        assertEquals(11, stacks(tab(graphs, 0)).size());
        View breast = tab(graphs, 1);
        assertEquals(asList(800000f, 800000f), values(breast.findViewById(R.id.chart))); // 80 ml pumped yesterday
        // The counts fit BOTH counting on each side and the left pump on the left: left = LEFT +
        // BOTH + PUMP_LEFT = 3, right = RIGHT + BOTH = 2.
        assertEquals(asList(3f, 2f), values(breast.findViewById(R.id.pc_today_breast))); // left and right sides used
        // The sleep starts at 13:00 for 3600 s, leaving 86400 − 46800 − 3600 = 36000 s, which is
        // 10 h.
        assertArrayEquals(new float[]{13 * 3600, 3600, 10 * 3600}, stacks(tab(graphs, 3)).get(0), 0);
        assertEquals(1, stacks(tab(graphs, 4)).size());
        assertEquals(View.VISIBLE, tab(graphs, 5).findViewById(R.id.graph_error_elements).getVisibility()); // no height
        assertEquals(asList(4f, 4.9f), values(tab(graphs, 6).findViewById(R.id.lineChart)));
        assertEquals(2, stacks(tab(graphs, 7)).size());
        assertEquals(1, stacks(tab(graphs, 8)).size());

        View feedings = tab(graphs, 2);
        List<float[]> feeds = stacks(feedings);
        // Three feedings in date order. The pump row yesterday at 12:00 is not among them.
        assertEquals(3, feeds.size());
        assertArrayEquals(new float[]{8 * 3600, 600, 16 * 3600 - 600}, feeds.get(0), 0);
        assertArrayEquals(new float[]{11 * 3600, 900, 13 * 3600 - 900}, feeds.get(1), 0);
        assertArrayEquals(new float[]{9 * 3600, 1200, 15 * 3600 - 1200}, feeds.get(2), 0);
        Spinner period = graphs.getView().findViewById(R.id.sp_date_range);
        period.setSelection(1); // all time
        idle();
        // The three recent feeds plus the one from 40 days ago.
        assertEquals(4, stacks(feedings).size());
        period.setSelection(3); // yesterday
        idle();
        assertEquals(1, stacks(feedings).size());
        // The breast tab is fetched again before the period changes, because the last tab read was
        // the feedings tab.
        breast = tab(graphs, 1);
        period.setSelection(1); // all time, shown on the breast tab
        idle();
        // With all time, the left count grows from 3 to 4 and the right stays at 2.
        assertEquals(asList(4f, 2f), values(breast.findViewById(R.id.pc_today_breast))); // the old left feed too
    }

    /** The rows a table is handed: "button:count x seconds" ("count x seconds" without buttons). */
    private static List<String> rows(View screen, int tableId) {
        List<String> rows = new ArrayList<>();
        Cursor cursor = ((StatCursorAdapter) ((ListView) screen.findViewById(tableId)).getAdapter()).getCursor();
        // moveToPosition returns false past the last row, which ends the loop. An empty cursor
        // gives no rows.
        for (int i = 0; cursor.moveToPosition(i); i++) {
            // Tables without a button column, such as sleep, get index −1 and rows without a
            // button prefix.
            int button = cursor.getColumnIndex("button");
            rows.add((button < 0 ? "" : cursor.getInt(button) + ":") + cursor.getInt(cursor.getColumnIndex("total"))
                    + "x" + cursor.getInt(cursor.getColumnIndex("duration")));
        }
        return rows;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void cardOpensTablesOfThePeriodAndExportsThemToExcel() throws Exception {
        // the tables show times in the device's format
        org.robolectric.shadows.ShadowSettings.set24HourTimeFormat(true);
        openMain();
        record();
        RecyclerView cards = shown().getView().findViewById(R.id.widgetsRecyclerView);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            // Holders of positions not laid out are null and fail the instanceof check, so only
            // visible statistics cards are clicked.
            if (cards.findViewHolderForAdapterPosition(i) instanceof StatisticsWidgetHolder) {
                cards.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.widget_show_more).performClick();
            }
        }
        idle();
        StatisticsFragment tables = (StatisticsFragment) shown();
        View screen = tables.getView();
        // the last 30 days: a feed of each side, 12 h 30 min apart on average; a pump, a sleep, a diaper, two walks
        assertEquals(asList(ButtonType.BOTH.position + ":1x1200", ButtonType.LEFT.position + ":1x600",
                ButtonType.RIGHT.position + ":1x900"), rows(screen, R.id.lv_statistics_feed));
        // 08:00→11:00 is 3 h and 11:00→09:00 the next day is 22 h. Their mean is (3 + 22) / 2 =
        // 12.5 h.
        assertEquals(DateUtils.formatDaysAndHoursOrHoursAndMinutes(main, 12 * 3600 + 1800), text(screen, R.id.tv_statistics_feed_average));
        assertEquals(asList(ButtonType.PUMP_LEFT.position + ":1x600"), rows(screen, R.id.lv_statistics_pumping));
        ListView pumps = screen.findViewById(R.id.lv_statistics_pumping);
        // The row view is built fresh from the adapter to read the pumped volume.
        assertEquals("80 " + main.getString(R.string.ml), text(pumps.getAdapter().getView(0, null, pumps), R.id.volume));
        assertEquals(asList("1x3600"), rows(screen, R.id.lv_statistics_sleep));
        assertEquals("1", text(screen, R.id.tv_statistics_diapers_total));
        View walks = ((RecyclerView) screen.findViewById(R.id.rv_custom_timers)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2", text(walks, R.id.tv_value));
        // Two walks of 1800 s each make 3600 s.
        assertEquals(DateUtils.formatDaysAndHoursOrHoursAndMinutes(main, 3600), text(walks, R.id.tv_subtitle));
        // The walks are at 16:00 on consecutive days, 24 h apart.
        assertEquals(DateUtils.formatDaysAndHoursOrHoursAndMinutes(main, 24 * 3600), text(walks, R.id.tv_footer));

        Spinner period = screen.findViewById(R.id.sp_date_range);
        period.setSelection(1); // all time: the old left feed too
        idle();
        // The old 300 s left feed plus the 600 s one make 900, so duration is a total, not an
        // average.
        assertTrue(rows(screen, R.id.lv_statistics_feed).contains(ButtonType.LEFT.position + ":2x900"));
        period.setSelection(3); // yesterday
        idle();
        assertEquals(asList(ButtonType.BOTH.position + ":1x1200"), rows(screen, R.id.lv_statistics_feed));
        assertEquals("0", text(screen, R.id.tv_statistics_diapers_total));
        // Position 0 opens two date pickers in turn, first day then last day. Both are set to two
        // days ago.
        period.setSelection(0); // a chosen period: the day before yesterday, first and last day
        idle();
        for (int i = 0; i < 2; i++) {
            // After each confirm and idle, the latest dialog is the next picker.
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            Calendar day = DateUtils.getCalendar(at(2, 0));
            picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        // Only the two feeds from two days ago fall in the chosen day.
        assertEquals(asList(ButtonType.LEFT.position + ":1x600", ButtonType.RIGHT.position + ":1x900"),
                rows(screen, R.id.lv_statistics_feed));

        // The diaper is saved after the period was chosen, so the export must read the repository
        // at export time.
        Diaper diaper = new Diaper(); // a record with no finish time after the feeds
        diaper.babyId = tables.breastFeedingSettings.getCurrentBabyId();
        diaper.start = at(2, 12);
        diaper.diaperType = Diaper.DiaperType.WET;
        tables.dataRepository.saveDiaper(diaper);
        // exporting is part of the full version
        screen.findViewById(R.id.tv_statistics_export).performClick();
        assertEquals(FullVersionActivity2.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tables.breastFeedingSettings.setFullVersion(true);
        screen.findViewById(R.id.tv_statistics_export).performClick();
        Intent chooser = null;
        // Export runs in the background. Each round drains all started intents and keeps any
        // chooser, for up to 20 rounds.
        for (int i = 0; i < 20 && chooser == null; i++) {
            idle();
            for (Intent next; (next = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
                chooser = Intent.ACTION_CHOOSER.equals(next.getAction()) ? next : chooser;
            }
        }
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared file sits in the cache directory under the Uri's last path segment.
        Sheet sheet = Workbook.getWorkbook(new File(main.getCacheDir(), uri.getLastPathSegment())).getSheet(0);
        // below the header, the chosen day's records in time order: the two feeds and the diaper
        assertEquals(8, sheet.getRows());
        assertEquals("08:00", sheet.getCell(4, 5).getContents());
        assertEquals("11:00", sheet.getCell(4, 6).getContents());
        assertEquals("12:00", sheet.getCell(4, 7).getContents());
        // Column 5 of the diaper row is empty because a diaper has no finish time.
        assertEquals("", sheet.getCell(5, 7).getContents());
        assertEquals(DateUtils.getDateAsStringToExcel(at(2, 0)), sheet.getCell(1, 3).getContents());
    }
}
