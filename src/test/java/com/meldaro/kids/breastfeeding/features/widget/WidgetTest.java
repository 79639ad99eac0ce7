/*
 * Drives the home-screen widget providers on Robolectric's widget manager, with Host routing
 * updates by provider to each placed widget so the small widget is redrawn too. The @Before step
 * runs StartTest's tutorial path, takes the repository and settings from a new
 * BreastFeedingWidgetProvider, and empties the queue of started activities. place creates a widget
 * and launches its configure activity; clicks on the host's inflated views send the widget
 * broadcasts, and the TimeService start intent they produce is handed to a service the test
 * builds, with tick letting the looper and real time advance. Assertions read text and visibility
 * straight from the host's views and state from the repository.
 */
package com.meldaro.kids.breastfeeding.features.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meldaro.kids.breastfeeding.AppLauncher;
import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.StartTest;
import com.meldaro.kids.breastfeeding.dialogs.SelectBabyFromWidgetDialogActivity;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.features.fullversion.FullVersionActivity2;
import com.meldaro.kids.breastfeeding.service.TimeService;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The home-screen widgets placed on Robolectric's widget host: set-up, the last feed drawn, the
 * buttons' broadcasts starting a timer (handed to a TimeService run by the test, as in TimerTest),
 * and without the full version the paywall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.Host.class)
public class WidgetTest {

    /** The widget host, which also redraws every widget of a provider (the small widget's way). */
    @Implements(AppWidgetManager.class)
    public static class Host extends ShadowAppWidgetManager {
        /**
         * The shadow keeps views per widget id; the update by provider is turned into an update of
         * every id of that provider, so a widget drawn that way shows on the host.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Records the activities and services the application starts, read by drainStarted and
     * StartTest.nextStartedService.
     */
    private final ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
    private final ShadowAppWidgetManager host = Shadows.shadowOf(AppWidgetManager.getInstance(context));
    private DataRepository repository;
    private BreastFeedingSettings settings;

    @Before
    public void skipTutorial() {
        // Without a finished tutorial, launching the main screen would turn to the tutorial again,
        // as StartTest.firstStartOpensTutorial shows.
        StartTest.skipTutorial();
        BreastFeedingWidgetProvider provider = new BreastFeedingWidgetProvider();
        repository = provider.dataRepository;
        settings = provider.breastFeedingSettings;
        // Drops the activities the tutorial started, so each later getNextStartedActivity sees
        // only what the test triggers.
        drainStarted();
    }

    private void drainStarted() {
        // Each call removes one started activity; the loop stops when the queue is empty.
        while (app.getNextStartedActivity() != null) {
            // drop what was opened so far
        }
    }

    private Feed feed(ButtonType button, int babyId) {
        // Starts one hour before now, cut to whole seconds: at 10:15:42.789 the start is
        // 09:15:42.000; it lasts 600 s with no volume, and isPump follows the button.
        Feed feed = new Feed(-1, new Date((System.currentTimeMillis() - 3_600_000) / 1000 * 1000), 600, button, 0,
                ButtonType.isPump(button), babyId, "");
        repository.saveFeed(feed);
        return feed;
    }

    /** Places a widget and runs its set-up screen, as the launcher does. */
    private Activity place(Class<? extends BreastFeedingWidgetProvider> provider, int layout, int[] id) {
        // The new widget id is written into id[0] because the method returns the configure
        // activity.
        id[0] = host.createWidget(provider, layout);
        // The feed provider uses WidgetConfigureActivity, any other provider passed in (the pump
        // provider here) WidgetConfigurePumpsActivity; the small widget is never placed through
        // here.
        Activity configure = AppLauncher.launch(provider == BreastFeedingWidgetProvider.class
                        ? WidgetConfigureActivity.class : WidgetConfigurePumpsActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id[0]));
        ShadowLooper.idleMainLooper();
        return configure;
    }

    /**
     * Runs 10 × seconds rounds of a 100 ms sleep and a 100 ms advance of the main looper; tick(2)
     * is 20 rounds, so both real time and delayed looper tasks move on by about two seconds.
     */
    private static void tick(int seconds) throws Exception {
        for (int i = 0; i < 10 * seconds; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private String text(int widgetId, int viewId) {
        return ((TextView) host.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    @Test
    public void feedWidgetDrawsTheLastFeedAndItsButtonStartsAndShowsATimer() throws Exception {
        // The full version is switched on first; without it set-up cancels, as the paywall test
        // shows.
        settings.setFullVersion(true);
        int baby = settings.getCurrentBabyId();
        Feed last = feed(ButtonType.RIGHT, baby);
        int[] id = new int[1];
        Activity configure = place(BreastFeedingWidgetProvider.class, R.layout.widget_feed, id);
        // The small widget is created directly, with no set-up; it is checked at the end, when the
        // stopped timer redraws it.
        int small = host.createWidget(BreastFeedingSmallWidgetProvider.class, R.layout.widget_small);
        // A successful set-up returns RESULT_OK and stores the current baby under the widget id.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(configure).getResultCode());
        assertEquals(baby, settings.babyIdPrefs(id[0]));
        assertEquals(DateUtils.timeFormat(context, last.start), text(id[0], R.id.widget_start_time));
        // The last feed was a right feed, so its right badge is visible.
        assertEquals(View.VISIBLE, host.getViewFor(id[0]).findViewById(R.id.feed_widget_right_badge).getVisibility());

        host.getViewFor(id[0]).findViewById(R.id.left_button).performClick();
        ShadowLooper.idleMainLooper();
        // The click's broadcast starts TimeService; nextStartedService skips the AppMetrica
        // services started on the way.
        Intent start = StartTest.nextStartedService(app);
        assertEquals(TimeService.class.getName(), start.getComponent().getClassName());
        ServiceController<TimeService> service = Robolectric.buildService(TimeService.class).create();
        // The intent is delivered by hand with start id 1; tick(2) lets the service save its state
        // and post its ticks, giving one service row for the left button.
        service.withIntent(start).startCommand(0, 1);
        tick(2);
        assertEquals(1, repository.getServiceData().size());
        assertEquals(ButtonType.LEFT, repository.getServiceData().get(0).buttonType());

        // the service's ticks reach the widget: the left timer runs in place of the last-feed row
        View widget = host.getViewFor(id[0]);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.timer_left).getVisibility());
        assertFalse(text(id[0], R.id.timer_left).isEmpty());
        // While the timer runs, the timer view replaces the lower row that shows the last feed.
        assertEquals(View.GONE, widget.findViewById(R.id.widget_lower_row).getVisibility());

        // the add button opens the main screen on the feed editor
        host.getViewFor(id[0]).findViewById(R.id.widget_add_button).performClick();
        ShadowLooper.idleMainLooper();
        Intent add = app.getNextStartedActivity();
        assertEquals(BreastFeedingActivity.class.getName(), add.getComponent().getClassName());
        // The add button opens the main screen with the extra_add_feed flag set.
        assertTrue(add.getBooleanExtra(context.getString(R.string.extra_add_feed), false));

        // a second tap stops the timer: both widgets show the feed just saved
        host.getViewFor(id[0]).findViewById(R.id.left_button).performClick();
        ShadowLooper.idleMainLooper();
        // The second click's intent goes to the same service with start id 2, which stops the
        // timer and saves the feed.
        service.withIntent(StartTest.nextStartedService(app)).startCommand(0, 2);
        tick(1);
        Feed saved = repository.getLastFeedEvent(baby, false, 0, java.util.Collections.emptyList());
        // The newest feed for the baby is now the left feed just saved.
        assertEquals(ButtonType.LEFT.position, saved.type);
        assertEquals(View.VISIBLE, host.getViewFor(id[0]).findViewById(R.id.widget_lower_row).getVisibility());
        assertEquals(DateUtils.timeFormat(context, saved.start), text(id[0], R.id.widget_start_time));
        // The small widget shows the same start time, which only arrives if the update by provider
        // reaches it through Host.
        assertEquals(DateUtils.timeFormat(context, saved.start), text(small, R.id.tvText));
    }

    @Test
    public void withoutTheFullVersionSetUpAndButtonsOpenThePaywall() throws Exception {
        int[] id = new int[1];
        Activity configure = place(BreastFeedingWidgetProvider.class, R.layout.widget_feed, id);
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(configure).getResultCode());
        Intent toMain = Shadows.shadowOf(configure).getNextStartedActivity();
        Activity main = AppLauncher.launch(BreastFeedingActivity.class, toMain);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowActivity.IntentForResult paywall = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FullVersionActivity2.class.getName(), paywall.intent.getComponent().getClassName());
        assertEquals("add_android_widget", paywall.intent.getStringExtra("from_screen"));

        // a widget set up earlier, redrawn without the full version: its buttons start no timer
        settings.setBabyIdPrefs(settings.getCurrentBabyId(), id[0]);
        host.getAppWidgetProviderFor(id[0]).onUpdate(context, AppWidgetManager.getInstance(context), id);
        drainStarted();
        // Clearing both queues means the checks below see only what the click started.
        app.clearStartedServices();
        host.getViewFor(id[0]).findViewById(R.id.left_button).performClick();
        ShadowLooper.idleMainLooper();
        // No service is started; the click opens an activity with extra_open_full_version and
        // from_screen "from_android_widget".
        assertNull(StartTest.nextStartedService(app));
        Intent buy = app.getNextStartedActivity();
        assertTrue(buy.getBooleanExtra(context.getString(R.string.extra_open_full_version), false));
        assertEquals("from_android_widget", buy.getStringExtra("from_screen"));
    }

    @Test
    public void withSeveralBabiesTheSetUpAsksWhichAndThePumpWidgetShowsItsPumping() {
        settings.setFullVersion(true);
        Baby second = new Baby();
        second.name = "Tom";
        repository.saveBaby(second, false);
        Feed pumped = feed(ButtonType.PUMP_BOTH, second.id);
        int[] id = new int[1];
        Activity configure = place(BreastFeedingPumpsWidgetProvider.class, R.layout.widget_pump, id);
        ShadowActivity.IntentForResult ask = Shadows.shadowOf(configure).getNextStartedActivityForResult();
        assertEquals(SelectBabyFromWidgetDialogActivity.class.getName(), ask.intent.getComponent().getClassName());

        Activity select = AppLauncher.launch(SelectBabyFromWidgetDialogActivity.class, ask.intent);
        ListView babies = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The list row is found by the baby's index in getAllBabies, on the premise that the
        // dialog lists the babies in that order and that the Baby read by id equals the one in the
        // list.
        int row = repository.getAllBabies().indexOf(repository.getBabyById(second.id));
        babies.performItemClick(babies.getChildAt(row), row, row);
        ShadowLooper.idleMainLooper();
        // The dialog's result code and intent are passed back to the set-up activity by hand, as
        // the system would on return.
        Shadows.shadowOf(configure).receiveResult(ask.intent, Shadows.shadowOf(select).getResultCode(),
                Shadows.shadowOf(select).getResultIntent());
        ShadowLooper.idleMainLooper();

        assertEquals(second.id, settings.babyIdPrefs(id[0]));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(configure).getResultCode());
        assertEquals(DateUtils.timeFormat(context, pumped.start), text(id[0], R.id.widget_start_time));
        // The widget then stores Tom for its id, reports RESULT_OK, and shows Tom's pump start
        // time and name.
        assertEquals("Tom", text(id[0], R.id.widget_extra_baby_name));
    }

    @Test
    public void smallWidgetShowsTheLastFeedAndItsTapOpensTheApp() {
        Feed last = feed(ButtonType.BOTTLE, settings.getCurrentBabyId());
        int id = host.createWidget(BreastFeedingSmallWidgetProvider.class, R.layout.widget_small);
        assertTrue(text(id, R.id.tvText).startsWith(DateUtils.timeFormat(context, last.start)));

        host.getViewFor(id).findViewById(R.id.mainContainer).performClick();
        ShadowLooper.idleMainLooper();
        Intent open = app.getNextStartedActivity();
        assertEquals(BreastFeedingActivity.class.getName(), open.getComponent().getClassName());
    }
}
