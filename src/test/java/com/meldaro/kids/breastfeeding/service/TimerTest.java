package com.meldaro.kids.breastfeeding.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.StartTest;
import com.meldaro.kids.breastfeeding.dialogs.DialogWidgetActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditFeedActivity;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import parseserver.ParseServer;

/**
 * Timers started and stopped from the main screen's buttons. Robolectric runs no started service,
 * so each press hands the intent it sends to a TimeService run by the test; saved records are read
 * back through the app's DataRepository.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    private final ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
    private Activity main;
    private ServiceController<TimeService> controller;
    private DataRepository repository;
    private int startId;

    private static Activity launch(Class<? extends Activity> type, Intent intent) {
        // setup() runs create, start and resume; the idle then runs what they posted.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** First start through the tutorial, then the main screen (full version when asked: a test's own call). */
    private void openMain(boolean full, int... enableTypes) throws Exception {
        ParseServer.start(1337);
        StartTest.skipTutorial();
        // Created first: its repository serves set-up and reads, and every command goes to this
        // controller.
        controller = Robolectric.buildService(TimeService.class).create();
        repository = controller.get().dataRepository;
        // Types are enabled before the main screen launches, so its strip includes them.
        for (int id : enableTypes) {
            ActivityType type = repository.getActivityTypeById(id);
            type.enabled = true;
            repository.updateActivityType(type);
        }
        // Drops cached activity types so the enabled flags just saved are read back.
        repository.resetActivityTypeCache();
        main = launch(BreastFeedingActivity.class, new Intent());
        // 50 steps: about 5 s of real time and 50 s of looper time for the first start to settle.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // set after the main screen's owned-items check, which finds nothing in the store and clears it
        if (full) {
            BreastFeedingApplication.breastFeedingSettings.setFullVersion(true);
        }
    }

    /** Lets the given seconds pass (real time for the durations, the looper clock for the ticks). */
    private static void tick(int seconds) throws Exception {
        for (int i = 0; i < 10 * seconds; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Polls up to 50 times, about 5 s, then fails unless done holds.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 50 && !done.call(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.call());
    }

    /** Presses the button and hands what it sends to TimeService; waits until done holds. */
    private void press(View button, boolean longPress, Callable<Boolean> done) throws Exception {
        // Cleared so nextStartedService returns what this press sent.
        app.clearStartedServices();
        if (longPress) {
            button.performLongClick();
        } else {
            button.performClick();
        }
        Intent intent = StartTest.nextStartedService(app);
        assertEquals(TimeService.class.getName(), intent.getComponent().getClassName());
        // Each command gets a new, rising startId.
        controller.withIntent(intent).startCommand(0, ++startId);
        await(done);
    }

    private View button(ButtonType type) {
        // A ButtonType's id is the id of its view on the main screen.
        return main.findViewById(type.id);
    }

    /** The activity strip's button for the activity type. */
    private View stripButton(int activityTypeId) {
        RecyclerView strip = main.findViewById(R.id.list);
        // Only laid-out children are searched, so the button must be on screen.
        for (int i = 0; i < strip.getChildCount(); i++) {
            View button = strip.getChildAt(i).findViewById(R.id.photo_view);
            // The tag holds the type id as an Integer; a null or other tag never matches.
            if (Integer.valueOf(activityTypeId).equals(button.getTag())) {
                return button;
            }
        }
        throw new AssertionError("no strip button for " + activityTypeId);
    }

    private int timers() {
        return repository.getServiceData().size();
    }

    private ServiceData timer() {
        // The first stored timer; fails with IndexOutOfBoundsException when none runs.
        return repository.getServiceData().get(0);
    }

    private Feed lastFeed(ButtonType type) {
        return repository.getLastFeedOfType(Collections.singletonList(type.position));
    }

    private int babyId() {
        return BreastFeedingApplication.breastFeedingSettings.getCurrentBabyId();
    }

    @Test
    public void leftFeedButtonTimesAndSavesTheFeed() throws Exception {
        openMain(false);
        press(button(ButtonType.LEFT), false, () -> timers() == 1);
        tick(2);
        // while it runs: the ongoing notification, and the ticks reach the button (no letter on the stop image)
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(Shadows.shadowOf(notifications).getNotification(timer().notificationId));
        // Empty text: the button shows the stop image with no letter.
        assertEquals("", ((TextView) button(ButtonType.LEFT)).getText().toString());
        press(button(ButtonType.LEFT), false, () -> timers() == 0);
        Feed feed = lastFeed(ButtonType.LEFT);
        assertEquals(ButtonType.LEFT.position, feed.type);
        // Durations are in seconds: at least the two ticked.
        assertTrue(feed.duration >= 2);
        // the stop broadcast: the last-side badge and the "time since last" label
        tick(1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.badge_feeding_pink).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.duration).getVisibility());
    }

    @Test
    public void theOtherSideStopsTheRunningOneAndStartsWhenPressedAgain() throws Exception {
        openMain(false);
        press(button(ButtonType.LEFT), false, () -> timers() == 1);
        tick(1);
        // Pressing the other side stops the running one and starts nothing; the next press starts
        // it.
        press(button(ButtonType.RIGHT), false, () -> timers() == 0);
        assertTrue(lastFeed(ButtonType.LEFT).duration >= 1);
        press(button(ButtonType.RIGHT), false, () -> timers() == 1);
        assertEquals(ButtonType.RIGHT, timer().buttonType());
        tick(1);
        press(button(ButtonType.RIGHT), false, () -> timers() == 0);
        assertTrue(lastFeed(ButtonType.RIGHT).duration >= 1);
    }

    @Test
    public void longPressPausesAndThePausedTimeIsNotCounted() throws Exception {
        openMain(false);
        press(button(ButtonType.LEFT), false, () -> timers() == 1);
        press(button(ButtonType.LEFT), true, () -> timer().isPaused());
        tick(3);
        press(button(ButtonType.LEFT), false, () -> !timer().isPaused());
        press(button(ButtonType.LEFT), false, () -> timers() == 0);
        // Start, pause, resume and stop each take well under a second, so excluding the 3 s paused
        // keeps the total under 2.
        assertTrue(lastFeed(ButtonType.LEFT).duration < 2);
    }

    @Test
    public void aFeedPastTheMaximumFeedTimeIsStoppedAndSavedWithTheLimitNotification() throws Exception {
        openMain(false);
        press(button(ButtonType.LEFT), false, () -> timers() == 1);
        ServiceData running = timer();
        // The start is moved back 61 minutes, past the maximum feed time, for the next tick to
        // stop it.
        running.startDate = new Date(System.currentTimeMillis() - 61 * 60_000L);
        repository.saveServiceData(running);
        tick(1);
        await(() -> timers() == 0);
        // 61 * 60 = 3660 s, the backdated span.
        assertTrue(lastFeed(ButtonType.LEFT).duration >= 61 * 60);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The limit notification's id is the timer's id offset by NOTIFICATION_TIMEOUT_ID.
        assertNotNull(Shadows.shadowOf(notifications).getNotification(running.notificationId + TimeService.NOTIFICATION_TIMEOUT_ID));
    }

    @Test
    public void stoppingAPumpAsksForTheVolumeAndSavesIt() throws Exception {
        openMain(false);
        press(button(ButtonType.PUMP_LEFT), false, () -> timers() == 1);
        tick(2);
        press(button(ButtonType.PUMP_LEFT), false, () -> timers() == 0);
        Intent ask = app.getNextStartedActivity();
        assertEquals(DialogWidgetActivity.class.getName(), ask.getComponent().getClassName());
        Activity dialogActivity = launch(DialogWidgetActivity.class, ask);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText volume = dialog.findViewById(R.id.dialog_input_volume_value);
        volume.setText("0");
        volume.setText("20");
        assertTrue(dialog.findViewById(R.id.iv_subUnit).isEnabled());
        // A lone "." is no number, so OK is disabled.
        volume.setText(".");
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        volume.setText("80");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Saving the volume closes the dialog's activity.
        assertTrue(dialogActivity.isFinishing());
        Feed pumped = lastFeed(ButtonType.PUMP_LEFT);
        assertTrue(pumped.isPump);
        assertEquals(80f, pumped.volume, 0.001f);
        assertTrue(pumped.duration >= 2);
    }

    @Test
    public void stoppingABottleTimerOpensTheFeedEditorWithTheDuration() throws Exception {
        openMain(false);
        press(button(ButtonType.BOTTLE), false, () -> timers() == 1);
        tick(2);
        press(button(ButtonType.BOTTLE), false, () -> timers() == 0);
        Intent editor = app.getNextStartedActivity();
        assertEquals(EditFeedActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(ButtonType.BOTTLE, editor.getSerializableExtra("event_action"));
        assertTrue(editor.getIntExtra(EditFeedActivity.LIQUID_DURATION, 0) >= 2);
        assertFalse(launch(EditFeedActivity.class, editor).isFinishing());
    }

    @Test
    public void sleepFromTheActivityStripIsTimedAndSaved() throws Exception {
        // Strip timers need the full version (see the last strip test); it is set after start, see
        // openMain.
        openMain(true);
        int sleep = repository.getActiveActivityTypesOfRecordType(RecordType.SLEEP).get(0).id;
        press(stripButton(sleep), false, () -> timers() == 1);
        tick(2);
        press(stripButton(sleep), false, () -> timers() == 0);
        Record record = repository.getLastRecordOfType(RecordType.SLEEP, babyId());
        assertTrue(record.duration >= 2);
        // the time since the last sleep under its button, on the line below its name
        tick(1);
        View title = ((View) stripButton(sleep).getParent()).findViewById(R.id.title);
        // The title's second line holds the time since the last sleep; a title with no line break
        // fails here.
        assertFalse(((TextView) title).getText().toString().split("\n", 2)[1].trim().isEmpty());
    }

    @Test
    public void aCustomTimerIsPausedAndStoppedFromTheRunningTimersList() throws Exception {
        openMain(true, ActivityType.WALK_ACTIVITY_ID);
        press(stripButton(ActivityType.WALK_ACTIVITY_ID), false, () -> timers() == 1);
        tick(2);
        RecyclerView list = main.findViewById(R.id.runningTimers);
        // One row per running timer.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        // the ticks reach the running-timers list
        assertFalse(((TextView) row.findViewById(R.id.recentTime)).getText().toString().isEmpty());
        press(row.findViewById(R.id.playPauseButton), false, () -> timer().isPaused());
        press(row.findViewById(R.id.actionButton), false, () -> timers() == 0);
        ActivityType walk = repository.getActivityTypeById(ActivityType.WALK_ACTIVITY_ID);
        assertNotNull(repository.getLastRecordOfType(walk, babyId()));
    }

    @Test
    public void withoutTheFullVersionTheStripTimerOpensTheFullVersionScreen() throws Exception {
        openMain(false);
        app.clearStartedServices();
        // Drops what the start opened, so only the strip press's activity is read below.
        while (app.getNextStartedActivity() != null) {
            // drop what the start opened
        }
        stripButton(repository.getActiveActivityTypesOfRecordType(RecordType.SLEEP).get(0).id).performClick();
        // Without the full version the press starts no timer.
        assertNull(StartTest.nextStartedService(app));
        assertEquals("manage_events", app.getNextStartedActivity().getStringExtra("from_screen"));
    }

    @Test
    public void aRestartedServiceResumesTheStoredTimers() throws Exception {
        openMain(false);
        press(button(ButtonType.LEFT), false, () -> timers() == 1);
        tick(2);
        app.clearStartedServices();
        // A new service instance, as after the system restarts the process.
        controller = Robolectric.buildService(TimeService.class).create();
        // A null intent is how a sticky service is restarted; the service re-sends an intent for
        // each stored timer.
        assertEquals(Service.START_STICKY, controller.get().onStartCommand(null, 0, 1));
        Intent resumed = StartTest.nextStartedService(app);
        assertEquals(ButtonType.LEFT, resumed.getSerializableExtra("extra_source"));
        // NONE resumes the timer rather than toggling it.
        assertEquals(TimeServiceAction.NONE.toString(), resumed.getStringExtra("broadcast_is_click"));
        controller.withIntent(resumed).startCommand(0, ++startId);
        press(button(ButtonType.LEFT), false, () -> timers() == 0);
        // The time before the restart is still counted.
        assertTrue(lastFeed(ButtonType.LEFT).duration >= 2);
    }
}
