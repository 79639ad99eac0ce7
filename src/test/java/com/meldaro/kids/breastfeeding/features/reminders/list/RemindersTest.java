package com.meldaro.kids.breastfeeding.features.reminders.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.StartTest;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.alarm.AlarmReceiver;
import com.meldaro.kids.breastfeeding.features.reminders.activities.EditReminderActivity;
import com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.AlarmActivity;
import com.meldaro.kids.breastfeeding.features.reminders.sound.SoundPickerBottomSheet;
import com.meldaro.kids.breastfeeding.features.reminders.sound.SoundType;
import com.meldaro.kids.breastfeeding.service.TimeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Reminders: the list from the main screen's icon, the alarm after a feed, the notification when it
 * fires, the alarm again after a reboot, a changed or removed alarm after an edit or a switch-off,
 * the picked sound on the full-screen alarm, a time-of-day reminder on certain week days.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private static final long HOUR = 3600_000L;

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A shadow of the real alarm manager, so alarms scheduled or cancelled through the service
     * show up here.
     */
    private final ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private long feedEnd;

    private static Activity launch(Class<? extends Activity> type) {
        Activity activity = Robolectric.buildActivity(type, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static RecyclerView laidOut(RemindersFragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.reminders_recycler_view);
        // The list only binds view holders once measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static ReminderViewHolder feedRow(RemindersFragment fragment) {
        // Position 0 is the FEED reminder, as the title checks confirm.
        return (ReminderViewHolder) laidOut(fragment).findViewHolderForAdapterPosition(0);
    }

    /** The scheduler works on its own thread: waits for the next alarm to be at the time (0: none). */
    private ShadowAlarmManager.ScheduledAlarm awaitAlarm(long at) throws Exception {
        // Waits up to 100 rounds of 50 ms, about 5 s. An "at" of 0 waits for no alarm at all.
        // Otherwise the trigger time must match to the millisecond.
        for (int i = 0; i < 100; i++) {
            ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
            if (at == 0 ? next == null : next != null && next.getTriggerAtMs() == at) {
                return next;
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        throw new AssertionError("next alarm " + (next == null ? "none" : next.getTriggerAtMs()) + ", expected " + at);
    }

    /** A 10-minute feed ended an hour ago; the FEED reminder (every 3 h after, with the duration) switched on in its row. */
    private RemindersFragment feedReminderOn(RemindersFragment fragment) throws Exception {
        Feed feed = new Feed();
        feed.babyId = fragment.breastFeedingSettings.getCurrentBabyId();
        // half past a minute, so that the full-screen alarm (whole minutes) is told from this one
        long start = (System.currentTimeMillis() / 60_000 - 70) * 60_000 + 30_000;
        feed.start = new java.util.Date(start);
        feed.duration = 600;
        fragment.dataRepository.saveFeed(feed);
        // Kept so each test can compute its expected trigger times.
        feedEnd = start + 600_000;

        ReminderViewHolder row = feedRow(fragment);
        assertEquals(fragment.getString(RecordType.FEED.titleId), row.timeView.getText().toString());
        row.enabledSwitch.performClick();
        // Switching the row on schedules 3 h after the feed's end.
        awaitAlarm(feedEnd + 3 * HOUR);
        return fragment;
    }

    /** The reminders list in a plain host, after the first start. */
    private static RemindersFragment listInHost() {
        // first start: the tutorial, skipped, makes the baby (and its reminders)
        StartTest.skipTutorial();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme has to be set before setup() inflates anything. The bare host has no app theme
        // of its own.
        controller.get().setTheme(R.style.AppTheme_Rainbow);
        controller.setup();
        RemindersFragment fragment = new RemindersFragment();
        // commitNow makes the fragment's view exist before it is returned.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Presses the dashboard's left feed button; returns the intent it sends to TimeService. */
    private static Intent feedButton(Activity main) {
        ShadowApplication shadow = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Cleared first, so the next started service is the one this press sent.
        shadow.clearStartedServices();
        main.findViewById(R.id.left_button).performClick();
        return StartTest.nextStartedService(shadow);
    }

    private static void idle(int tenths) throws Exception {
        for (int i = 0; i < tenths; i++) {
            Thread.sleep(100);
            // Each round also runs the main-looper tasks due within the next second.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    @Test
    public void mainScreenIconListsRemindersAndATimedFeedSchedulesOne() throws Exception {
        StartTest.skipTutorial();
        Activity main = launch(BreastFeedingActivity.class);
        // Gives the main screen time to finish its start before the menu is used.
        idle(30);
        assertTrue(Shadows.shadowOf(main).clickMenuItem(R.id.menu_reminders));
        ShadowLooper.idleMainLooper();
        RemindersFragment fragment = null;
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof RemindersFragment) fragment = (RemindersFragment) f;
        }
        assertNotNull(fragment);
        // one a record type that has a reminder text, FEED first
        assertEquals(7, laidOut(fragment).getAdapter().getItemCount());
        ReminderViewHolder row = feedRow(fragment);
        assertEquals(fragment.getString(RecordType.FEED.titleId), row.timeView.getText().toString());
        row.enabledSwitch.performClick();
        // Leaves the list once the FEED reminder is switched on.
        fragment.back();
        idle(5);

        // a left feed timed on the dashboard: when it is saved, the reminder is set 3 h after its end
        ServiceController<TimeService> timer = Robolectric.buildService(TimeService.class).create();
        // The same button twice: the first press starts the timer, the second stops it, and the
        // feed is saved. The start ids 1 and 2 tell the commands apart.
        timer.withIntent(feedButton(main)).startCommand(0, 1);
        idle(20);
        timer.withIntent(feedButton(main)).startCommand(0, 2);
        idle(10);
        Feed feed = fragment.dataRepository.getLastFeedOfType(Collections.singletonList(ButtonType.LEFT.position));
        assertNotNull(feed);
        // The duration is in seconds, hence the factor of 1000 to milliseconds.
        ShadowAlarmManager.ScheduledAlarm alarm = awaitAlarm(feed.start.getTime() + feed.duration * 1000 + 3 * HOUR);
        Intent fire = Shadows.shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fire.getComponent().getClassName());
        assertEquals(RecordType.FEED.toString(), fire.getStringExtra("record_type_name"));
    }

    @Test
    public void firedReminderPostsTheNotification() throws Exception {
        RemindersFragment fragment = feedReminderOn(listInHost());
        int babyId = fragment.breastFeedingSettings.getCurrentBabyId();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification posted = Shadows.shadowOf(notifications)
                .getNotification(AlarmReceiver.ALARM_NOTIFICATION_ID + babyId * 10 + RecordType.FEED.id);
        assertNotNull(posted);
        assertEquals("breastfeeding_reminders_channel", posted.getChannelId());
        assertEquals(fragment.dataRepository.getBabyNameById(babyId),
                Shadows.shadowOf(posted).getContentText().toString());
    }

    @Test
    public void rebootBroadcastReschedules() throws Exception {
        feedReminderOn(listInHost());
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarms.peekNextScheduledAlarm().operation);
        assertNull(alarms.peekNextScheduledAlarm());

        // After BOOT_COMPLETED the same alarm has to come back at the same time.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        awaitAlarm(feedEnd + 3 * HOUR);
    }

    @Test
    public void editingMovesTheAlarmAndSwitchingOffRemovesIt() throws Exception {
        RemindersFragment fragment = feedReminderOn(listInHost());
        feedRow(fragment).firstRadioButton.performClick();
        Intent open = Shadows.shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(EditReminderActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<EditReminderActivity> editor = Robolectric.buildActivity(EditReminderActivity.class, open).setup();
        editor.get().findViewById(R.id.tv_reminder_every).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker row has three pickers; child 1 holds the hours. Setting it to 2 moves the
        // alarm to 2 h after the feed's end.
        NumberPicker hours = (NumberPicker) ((ViewGroup) pickers(dialog.getWindow().getDecorView())).getChildAt(1);
        hours.setValue(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Navigating up saves the reminder and finishes the editor.
        editor.get().onSupportNavigateUp();
        assertTrue(editor.get().isFinishing());
        awaitAlarm(feedEnd + 2 * HOUR);

        // Called by hand so the list rebinds with the edited reminder before it is switched off.
        fragment.onResume();
        feedRow(fragment).enabledSwitch.performClick();
        awaitAlarm(0);
    }

    @Test
    public void pickedSoundRingsOnTheFullScreenAlarm() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every data source gets media info: 200 ms long, with no preparation delay. This lets any
        // player the alarm creates prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The full-screen alarm is tried with the overlay permission granted.
        ShadowSettings.setCanDrawOverlays(true);
        RemindersFragment fragment = feedReminderOn(listInHost());
        feedRow(fragment).firstRadioButton.performClick();
        ActivityController<EditReminderActivity> editor = Robolectric.buildActivity(EditReminderActivity.class,
                Shadows.shadowOf(fragment.getActivity()).getNextStartedActivity()).setup();
        ((CompoundButton) editor.get().findViewById(R.id.sw_full_screen)).setChecked(true);
        editor.get().findViewById(R.id.tv_sound).performClick();
        ShadowLooper.idleMainLooper();
        SoundPickerBottomSheet sheet = (SoundPickerBottomSheet) editor.get().getSupportFragmentManager().getFragments().get(0);
        RecyclerView sounds = sheet.getView().findViewById(R.id.recycler_select_sounds);
        sounds.measure(0, 0);
        sounds.layout(0, 0, 1080, 1920);
        // The sound rows follow the SoundType order.
        sounds.findViewHolderForAdapterPosition(SoundType.SOUND_1.ordinal()).itemView.performClick();
        sheet.dismiss();
        ShadowLooper.idleMainLooper();
        editor.get().onSupportNavigateUp();
        // a full-screen alarm counts in whole minutes
        ShadowAlarmManager.ScheduledAlarm alarm = awaitAlarm((feedEnd + 3 * HOUR) / 60_000 * 60_000);

        alarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
        // The fired alarm starts the full-screen screen from the application context.
        Intent ring = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), ring.getComponent().getClassName());
        AlarmActivity screen = Robolectric.buildActivity(AlarmActivity.class, ring).setup().get();
        assertEquals(screen.getString(RecordType.FEED.titleId), ((TextView) screen.findViewById(R.id.medicine_view)).getText().toString());
        // The last player created is the alarm's.
        ShadowMediaPlayer ringing = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + SoundType.SOUND_1.getFileName()),
                ringing.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, ringing.getState());
    }

    @Test
    public void timeOfDayReminderOnCertainDaysIsSetForTheNextTickedDay() throws Exception {
        RemindersFragment fragment = listInHost();
        feedRow(fragment).enabledSwitch.performClick();
        feedRow(fragment).secondRadioButton.performClick();
        ActivityController<EditReminderActivity> editor = Robolectric.buildActivity(EditReminderActivity.class,
                Shadows.shadowOf(fragment.getActivity()).getNextStartedActivity()).setup();
        editor.get().findViewById(R.id.daysTypeCertainDays).performClick();
        ShadowLooper.idleMainLooper();
        // the days row starts on Sunday; only the day after tomorrow is ticked
        Calendar day = Calendar.getInstance();
        // Two days ahead is never today or tomorrow, whatever the time now.
        day.add(Calendar.DATE, 2);
        ViewGroup days = editor.get().findViewById(R.id.ll_week_days);
        for (int i = 0; i < 7; i++) {
            ((CompoundButton) days.getChildAt(i)).setChecked(i == day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY);
        }
        editor.get().onSupportNavigateUp();

        // a new time-of-day reminder rings once a day, at noon
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        awaitAlarm(day.getTimeInMillis());
    }

    /** The row of number pickers in the interval dialog. */
    private static View pickers(View view) {
        // The first group, depth first, with three children and a NumberPicker first is the picker
        // row. null if there is none.
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 3
                && ((ViewGroup) view).getChildAt(0) instanceof NumberPicker) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = pickers(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
