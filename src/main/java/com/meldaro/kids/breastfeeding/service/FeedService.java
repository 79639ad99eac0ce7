/*
 * Runs a foreground timer for one kind of record, counting seconds since a stored start or resume
 * point and publishing the count as broadcasts and as an ongoing notification. handleIntent
 * restores or creates the timer's stored state through FeedingTimer, then either posts the
 * once-a-second ticker or, when paused, ticks once. The ticker computes duration as pausedDuration
 * plus the time since intermediateDate, and tick stores it every tenth second and ends the session
 * once maxDuration is reached. Pause and resume arrive through stateReceiver and pass through
 * setState, which moves the resume point. onDestroy clears the stored state and either saves the
 * finished record or opens a dialog for it, and subclasses change only the record type,
 * notification ids, limit and text format.
 */
package com.meldaro.kids.breastfeeding.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.v4.app.NotificationCompat;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.DialogWidgetActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.SelectBabyDialogActivity;
import com.meldaro.kids.breastfeeding.scheduling.AlarmScheduler;
import com.meldaro.kids.breastfeeding.db.DatabaseHelper2;
import com.meldaro.kids.breastfeeding.entities.FeedButton;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;
import com.meldaro.kids.breastfeeding.entities.db.SolidFoodType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.entities.FeedingTimer;
import com.meldaro.kids.breastfeeding.utils.DateUtils;
import com.meldaro.kids.breastfeeding.utils.RecordIcons;
import com.meldaro.kids.breastfeeding.utils.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class FeedService extends Service {

    /**
     * Ids for the limit-reached notification; getLimitNotificationId returns this one here, and
     * the pump and sleep subclasses return the other two.
     */
    public static int feedNotificationId = 12345;
    public static int pumpNotificationId = 12355;
    public static int sleepNotificationId = 12365;

    private NotificationManager notificationManager;
    private FeedButton source;
    /**
     * Elapsed seconds of the session, paused stretches excluded; it is shown, broadcast and stored
     * by tick.
     */
    private int duration = 0;
    /**
     * Seconds counted before the latest resume; the ticker adds the time since intermediateDate to
     * this base.
     */
    private int pausedDuration = 0;
    /**
     * Set only by the stop_service start command, which also stores it as the selected baby.
     */
    private int babyId;
    private Date startDate;
    /**
     * Moment the current running stretch began; it is reset on every resume and stored so a
     * restarted service can continue from it.
     */
    private Date intermediateDate;

    /**
     * Both formats are applied to calendar after tick has set it to the duration as a clock time,
     * so 125 seconds prints as 02:05.
     */
    private final SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss");
    private final SimpleDateFormat hourMinuteSecondFormat = new SimpleDateFormat("h:mm:ss");

    /**
     * Limit in seconds; handleIntent replaces this default with getMaxDuration before the first
     * tick.
     */
    private int maxDuration = 1800;
    /**
     * Taken when the instance is created and used as the notification's time, so it stays fixed
     * while the text changes.
     */
    private long startWhen = System.currentTimeMillis();
    /**
     * Solid-food types from start commands, appended on each one; onDestroy copies them into a
     * saved left or right feed.
     */
    private List<SolidFoodType> types = new ArrayList<>();
    /**
     * Volume from the latest start command, read in ounces or millilitres depending on the
     * volume-in-oz preference when the feed is saved.
     */
    private float volume;

    private ServiceState state = ServiceState.RUN;

    /**
     * Created in handleIntent and reused by tick to hold the duration as a time of day for
     * formatting.
     */
    private Calendar calendar;
    private Handler handler;

    /**
     * Full wake lock created in onCreate; it is acquired only while the screen-off preference is
     * on.
     */
    private WakeLock wakeLock;

    /**
     * Ignores a request for the current state. Resuming sets a new intermediateDate and restarts
     * the ticker, so counting continues from pausedDuration; pausing freezes pausedDuration at
     * duration, clears the stored intermediate date and broadcasts the frozen counter. STOP only
     * stores a paused duration of -1 and returns without touching the notification.
     */
    private void setState(ServiceState state) {

        String.format("setState: %s, currentState: %s", state, this.state);

        if (this.state == state)
            return;

        final FeedingTimer feedingTimer = FeedingTimer.forType(getRecordType());

        this.state = state;
        if (state == ServiceState.RUN) {
            intermediateDate = Calendar.getInstance().getTime();
            // Removing pending posts first keeps a single ticker chain running.
            handler.removeCallbacks(ticker);
            handler.post(ticker);
            feedingTimer.setIntermediateDate(this, DateUtils.toStorageString(intermediateDate));
        } else if (state == ServiceState.PAUSE) {
            pausedDuration = duration;
            feedingTimer.setPausedDuration(this, duration);
            feedingTimer.setIntermediateDate(this, null);

            // The ticker stops posting while paused, so this broadcast is what shows the frozen
            // counter right away.
            Intent picIntent = new Intent(getString(R.string.key_broadcast_action));
            picIntent.putExtra("pause", true);
            picIntent.putExtra("counter", getCounterText());
            picIntent.putExtra("source", source);
            sendBroadcast(picIntent);
        } else {
            // handleIntent reads a stored paused duration of 0 or below as none.
            feedingTimer.setPausedDuration(this, -1);
            return;
        }
        // Passing update as true refreshes through notify rather than startForeground; the
        // argument is whole minutes.
        showNotification(duration / 60, true);
    }

    /**
     * Receives state changes for this timer: notify, pause or resume.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignored until handleIntent has found a source.
            if (intent != null && source != null) {
                FeedButton source = (FeedButton) intent.getSerializableExtra("source");
                // The sender's button is compared by record type, so the feed, pump and sleep
                // services each react only to their own timer.
                if (getRecordType() == RecordType.fromButton(source)) {
                    // Notify only pushes another tick at the current duration; Paused pauses; any
                    // other matching intent resumes.
                    if (intent.getBooleanExtra("Notify", false)) {
                        tick();
                    } else if (intent.getBooleanExtra("Paused", false)) {
                        setState(FeedService.ServiceState.PAUSE);
                    } else {
                        setState(FeedService.ServiceState.RUN);
                    }
                }
            }
        }
    };

    /**
     * Runs only while RUN and reposts itself every second, so the chain ends as soon as the state
     * leaves RUN.
     */
    private final Runnable ticker = new Runnable() {

        @Override
        public void run() {
            if (state == ServiceState.RUN) {
                // The millisecond difference is divided as a long, so fractions are dropped: 300
                // seconds paused plus 45 900 ms since resume gives 345.
                duration = pausedDuration + Math.round((Calendar.getInstance().getTimeInMillis() - intermediateDate.getTime()) / 1000);
                tick();
                // handler is null after the stop paths, which ends the chain.
                if (handler != null) {
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    /**
     * At or past the limit it clamps duration, clears the stored start, posts an auto-cancelling
     * limit notification, wakes the screen and ends the session. Otherwise it stores duration and
     * refreshes the notification every tenth second or whenever paused, and broadcasts the
     * formatted counter on every call.
     */
    public final void tick() {
        if (duration >= maxDuration) {
            duration = maxDuration;

            // Clearing the stored start keeps a later start command from resuming this finished
            // session.
            FeedingTimer.forType(getRecordType()).setStartDate(this, null);
            String limitString = getString(R.string.status_bar_limit_reached_summary);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(FeedService.this, "breastfeeding_process_channel")
                    .setOnlyAlertOnce(true)
                    .setTicker(getString(R.string.status_bar_limit_reached))
                    .setAutoCancel(true)
                    .setColor(RecordIcons.getColor(this, source))
                    .setSmallIcon(source.notificationIcon)
                    .setContentTitle(getString(R.string.status_bar_limit_reached))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(limitString))
                    .setContentIntent(createContentIntent())
                    .setContentText(limitString);

            // The alarm sound is added only for pumping, and only when its preference is on.
            if (getRecordType() == RecordType.PUMP && PreferenceUtils.getBoolean(this, getString(R.string.key_max_pump_time_alarm), false)) {
                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                builder.setSound(alarmSound, AudioManager.STREAM_ALARM);
            }

            // briefly wake the screen so the limit notification is seen
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Breastfeeding");
            // The timeout releases the lock after one second.
            wl.acquire(1000);

            // Its id differs from the ongoing one, so it stays after onDestroy cancels the ongoing
            // notification.
            notificationManager.notify(getLimitNotificationId(), builder.build());

            // Runs the record-saving and stop-broadcast path before the service is asked to stop.
            onDestroy();
            stopSelf();
        } else {
            // With a running timer, 120 seconds is stored and shown while 125 is only broadcast.
            if (duration % 10 == 0 || state == ServiceState.PAUSE) {

                FeedingTimer feedingTimer = FeedingTimer.forType(getRecordType());

                // A duration of -1 removes the stored key instead of writing it.
                if (duration != -1) {
                    PreferenceUtils.putInt(this, feedingTimer.getKeyPrefix() + "service_key_duration", duration);
                } else {
                    PreferenceUtils.remove(this, feedingTimer.getKeyPrefix() + "service_key_duration");
                }

                showNotification(duration / 60, true);
            }

            // clear resets the calendar and adding the seconds turns the duration into a clock
            // time, so 125 seconds becomes 00:02:05.
            calendar.clear();
            calendar.add(Calendar.SECOND, duration);

            Intent picIntent = new Intent(getString(R.string.key_broadcast_action));
            // The pause flag lets receivers show the paused state along with the counter.
            if (state == ServiceState.PAUSE) {
                picIntent.putExtra("pause", true);
            }
            picIntent.putExtra("counter", getCounterText());
            picIntent.putExtra("source", source);
            sendBroadcast(picIntent);
        }
    }

    /**
     * Uses minutes and seconds under an hour and adds the hour from 3600 seconds on, so 3725
     * seconds prints as 1:02:05; it relies on tick having set calendar first.
     */
    private String getCounterText() {

        String formattedTimerTimeText;

        if (duration < 3600) {
            formattedTimerTimeText = minuteSecondFormat.format(calendar.getTime());
        } else {
            formattedTimerTimeText = hourMinuteSecondFormat.format(calendar.getTime());
        }

        return formattedTimerTimeText;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate() {
        handler = new Handler();

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");

        registerReceiver(stateReceiver, new IntentFilter("com.meldaro.breasfeeding.changetimeupdateservicestate"));
    }

    /**
     * STOP is set only from onDestroy.
     */
    public enum ServiceState {
        RUN,
        PAUSE,
        STOP
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering twice throws, which happens after the stop_service path, so the
            // exception is swallowed.
            unregisterReceiver(stateReceiver);
        } catch (Exception e) {
        }

        if (handler != null) {
            handler.removeCallbacks(ticker);

            // Released only under the same preference that made handleIntent acquire it.
            if (screenOffWakeLockEnabled && wakeLock != null) {
                wakeLock.release();
            }

            handler = null;
            wakeLock = null;

            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }
            notificationManager.cancel(getNotificationId());
            notificationManager = null;
            // Stores the paused duration as -1 and returns early, so no notification is posted
            // again.
            setState(ServiceState.STOP);
            // Any failure while saving is swallowed so broadcastStop below still runs.
            try {
                FeedingTimer feedingTimer = FeedingTimer.forType(getRecordType());
                feedingTimer.setSource(this, (FeedButton) null);
                feedingTimer.setStartDate(this, null);
                feedingTimer.setIntermediateDate(this, null);
                feedingTimer.setPausedDuration(this, -1);

                // The flag is reset so the next stop is not taken as coming from the widget.
                boolean stoppedFromWidget = PreferenceUtils.getBoolean(this, getString(R.string.key_stopped_from_widget), false);
                if (stoppedFromWidget) {
                    PreferenceUtils.putBoolean(this, getString(R.string.key_stopped_from_widget), false);
                }
                // ask which baby the record belongs to when stopped from the widget with several babies
                boolean showBabies = stoppedFromWidget && PreferenceUtils.getBabiesCount() > 1;
                FeedingTimer timerAfterStop = FeedingTimer.forType(getRecordType());
                // A duration of 0 falls back to the last value tick stored for this record type,
                // which is written at most every tenth second.
                int stopDuration = duration == 0 ? PreferenceUtils.getInt(this, timerAfterStop.getKeyPrefix() + "service_key_duration", 0) : duration;

                // Bottle and buttons needing details go to a dialog that receives the duration and
                // button and may ask for the baby.
                if (source == FeedButton.BOTTLE || FeedButton.needsDetailsDialog(source)) {
                    FeedButton button = source;

                    Intent intent = new Intent(this, DialogWidgetActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.putExtra("duration", stopDuration);
                    intent.putExtra("button", button);
                    intent.putExtra("show_babies_selection", showBabies);
                    startActivity(intent);
                } else if (source != null) {

                    // showBabies already implies stoppedFromWidget, so this asks for the baby only
                    // after a widget stop with more than one baby.
                    if (stoppedFromWidget && showBabies) {
                        FeedButton button = source;
                        Intent dialog = new Intent(this, SelectBabyDialogActivity.class);
                        dialog.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                        dialog.putExtra("duration", stopDuration);
                        dialog.putExtra("button", button);
                        startActivity(dialog);
                    } else {

                        Date getStartDate = getStartDate();

                        // Without any start date the record is back-dated from now by the
                        // duration, so 600 seconds starts ten minutes ago.
                        if (getStartDate == null) {
                            Calendar cal = Calendar.getInstance();
                            cal.add(Calendar.SECOND, -stopDuration);
                            getStartDate = cal.getTime();
                        }

                        // Only sleep, left and right are saved here; any other source reaching
                        // this branch saves nothing but still reschedules alarms.
                        if (source == FeedButton.SLEEP) {
                            Sleep sleep = new Sleep();
                            sleep.babyId = PreferenceUtils.getSelectedBabyId(this);
                            sleep.duration = stopDuration;
                            sleep.start = getStartDate;
                            DatabaseHelper2.instance.insertSleep(sleep);
                        } else if (source == FeedButton.LEFT || source == FeedButton.RIGHT) {
                            Feed feed = new Feed(-1, getStartDate, stopDuration, source, 0,
                                    0, false, PreferenceUtils.getSelectedBabyId(this), null);
                            feed.types.addAll(types);
                            // 29.57353 ml per fluid ounce
                            if (PreferenceUtils.getBoolean(this, getString(R.string.key_volume_in_oz), false)) {
                                // Both units are stored; 4 oz is also saved as about 118.29 ml.
                                feed.setVolumeInOz(volume);
                                feed.setVolume(volume * 29.57353F);
                            } else {
                                feed.setVolume(volume);
                                feed.setVolumeInOz(volume / 29.57353F);
                            }
                            DatabaseHelper2.instance.insertFeed(feed);
                        }
                        // Alarms are rescheduled after a record is written.
                        AlarmScheduler.rescheduleAll(this);
                    }
                }
            } catch (Exception e) {
            }
            broadcastStop();
        }
    }

    /**
     * Prefers the in-memory start, then the stored one; it returns null when both are missing or
     * reading the stored one throws.
     */
    private Date getStartDate() {
        Date getStartDate = null;
        if (startDate != null) {
            getStartDate = startDate;
        } else {
            try {
                getStartDate = FeedingTimer.forType(getRecordType()).getStartDate(this);
            } catch (Exception e) {
            }
        }
        return getStartDate;
    }

    /**
     * Announces the end with the source and start date so receivers can reset that timer's
     * display.
     */
    private void broadcastStop() {
        Intent picIntent = new Intent(getString(R.string.key_broadcast_action));
        picIntent.putExtra("stop", true);
        picIntent.putExtra("source", source);
        picIntent.putExtra("startDate", getStartDate());
        sendBroadcast(picIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        handleIntent(intent);
    }

    /**
     * Resolves the source from the intent or from storage and returns if there is none. A
     * stop_service or stop extra ends the service; otherwise a stored start date resumes the
     * session, paused or running, and a missing one starts a new session at zero. It then loads
     * the limit, wake lock, volume and food types, and either starts the foreground notification
     * and the ticker or ticks once while paused.
     */
    private void handleIntent(Intent intent) {

        PreferenceUtils.ensureLoaded();

        final boolean hasExtras = intent != null && intent.getExtras() != null;

        if (handler == null) {
            handler = new Handler();
        }

        // A repeated start command would otherwise run two ticker chains.
        handler.removeCallbacks(ticker);

        if (hasExtras) {
            // The source extra wins; the stored source is used when it is absent.
            source = (FeedButton) intent.getExtras().getSerializable("source");
            if (source == null) {
                source = FeedingTimer.forType(getRecordType()).getSource(this);
            }
        } else {
            source = FeedingTimer.forType(getRecordType()).getSource(this);
        }

        // With nothing to time it returns without stopping the service.
        if (source == null) {
            return;
        }

        // Stores the chosen baby and clears the stored start; stopSelf leads to onDestroy, whose
        // save uses this selected baby.
        if (hasExtras && intent.getExtras().getBoolean("stop_service", false)) {
            babyId = intent.getIntExtra("baby_id", 0);
            PreferenceUtils.setSelectedBabyId(this, babyId);
            FeedingTimer.forType(getRecordType()).setStartDate(this, null);
            try {
                unregisterReceiver(stateReceiver);
            } catch (Exception e) {
            }
            stopSelf();
            return;
        }

        calendar = Calendar.getInstance();

        // The stored resume point is used when present, otherwise now.
        intermediateDate = FeedingTimer.forType(getRecordType()).getIntermediateDate(this);
        if (intermediateDate == null) {
            intermediateDate = calendar.getTime();
        }

        // Clearing handler before stopSelf makes onDestroy skip its cleanup and record saving.
        if (hasExtras && intent.getBooleanExtra("stop", false)) {
            broadcastStop();

            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }

            handler = null;
            stopSelf();
            return;
        } else {
            startDate = FeedingTimer.forType(getRecordType()).getStartDate(this);
            if (startDate != null) {
                // A paused session restores the frozen duration as both count and base, and stays
                // paused.
                if (FeedingTimer.forType(getRecordType()).isPaused(this)) {
                    state = ServiceState.PAUSE;
                    duration = FeedingTimer.forType(getRecordType()).getPausedDuration(this);
                    pausedDuration = duration;
                } else {
                    // Seconds since the stored start, so a start 125 seconds ago gives 125.
                    duration = (int) ((calendar.getTimeInMillis() - startDate.getTime()) / 1000);
                    pausedDuration = FeedingTimer.forType(getRecordType()).getPausedDuration(this);

                    // A stored paused duration of 0 or below is treated as none, so the time since
                    // the start date is used as the base.
                    if (pausedDuration <= 0) {
                        pausedDuration = duration;
                    }

                    String.format("--- Counter - %d, pastCounter - %d", duration, pausedDuration);
                }
            } else {
                // No stored start means a new session beginning now, which is stored for later
                // restarts.
                startDate = calendar.getTime();
                FeedingTimer.forType(getRecordType()).setStartDate(this, DateUtils.toStorageString(startDate));
                duration = 0;
            }
        }

        new StringBuilder("--- Start: ").append(DateUtils.toLogString(startDate));
        new StringBuilder("--- Intermediate: ").append(DateUtils.toLogString(intermediateDate));

        // The limit comes from the subclass preference in seconds.
        maxDuration = getMaxDuration();
        screenOffWakeLockEnabled = PreferenceUtils.getBoolean(this, getString(R.string.key_screenoff), false);
        if (screenOffWakeLockEnabled && wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }

        // Replaced on each start command and 0 when the intent carries no extras.
        volume = hasExtras ? intent.getFloatExtra("volume", 0) : 0;

        if (hasExtras && intent.hasExtra("types")) {
            types.addAll((Collection<? extends SolidFoodType>) intent.getSerializableExtra("types"));
        }

        // Running sessions go to the foreground through showNotification and start ticking; a
        // paused one ticks once, which stores the duration and refreshes the notification with
        // notify.
        if (state == ServiceState.RUN) {
            showNotification(duration / 60, false);
            handler.post(ticker);
        } else {
            tick();
        }

        // Alarms for this record type and the selected baby are rescheduled on every start
        // command.
        AlarmScheduler.reschedule(this, RecordType.fromButton(source), PreferenceUtils.getSelectedBabyId(this));
    }

    protected int getMaxDuration() {
        // The preference is in minutes, so the default 60 gives 3600 seconds.
        return PreferenceUtils.getInt(this, getString(R.string.key_max_feed_time), 60) * 60;
    }

    /**
     * Set in handleIntent and read in onDestroy, so the lock is released under the same condition
     * it was acquired.
     */
    private boolean screenOffWakeLockEnabled = false;

    /**
     * Takes whole minutes and builds the ongoing notification with the paused or running title; it
     * does nothing once onDestroy has cleared the manager. update set to false makes it the
     * foreground notification, true only refreshes it.
     */
    private void showNotification(int duration, boolean update) {
        new StringBuilder("showNotificaion notificationmanager is null ").append(notificationManager == null);
        if (notificationManager != null) {
            String title;

            if (state == ServiceState.PAUSE) {
                title = getString(R.string.status_bar_pause_feeding);
            } else {
                title = getString(R.string.status_bar_in_progress);
            }

            String text = formatDuration(duration);

            String ticker = getString(R.string.status_bar_start_feeding);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(FeedService.this, "breastfeeding_process_channel")
                    .setOnlyAlertOnce(true)
                    .setTicker(ticker)
                    .setWhen(startWhen)
                    .setColor(RecordIcons.getColor(FeedService.this, source))
                    .setSmallIcon(source.notificationIcon)
                    .setContentTitle(title)
                    .setOngoing(true)
                    .setPriority(2)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setContentIntent(createContentIntent())
                    .setContentText(text);

            // The record type's name becomes the sub-text, and is skipped when the button maps to
            // no type.
            RecordType type = RecordType.fromButton(source);
            if (type != null) {
                builder.setSubText(getString(type.nameRes));
            }

            // Channels exist only from Android O on; this one is created once and without sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel("breastfeeding_process_channel");
                if (notificationChannel == null) {
                    CharSequence channelName = getString(R.string.status_bar_in_progress);
                    notificationChannel = new NotificationChannel("breastfeeding_process_channel",
                            channelName, NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.setSound(null, null);

                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
            Notification notification = builder.build();
            // These flags keep the notification from being cleared by the user.
            notification.flags |= Notification.FLAG_NO_CLEAR
                    | Notification.FLAG_FOREGROUND_SERVICE;

            if (update) {
                notificationManager.notify(getNotificationId(), notification);
            } else {
                startForeground(getNotificationId(), notification);
            }
        }
    }

    protected String formatDuration(int duration) {
        // Only counts above 1 use the plural, so 0 and 1 get the singular unit and 5 gets the
        // plural.
        return String.format("%s: %d %s",
                getString(R.string.status_bar_duration),
                duration,
                duration > 1 ? getString(R.string.status_bar_mins) : getString(R.string.status_bar_min));
    }

    /**
     * FLAG_CANCEL_CURRENT replaces the earlier pending intent, so the button extra matches the
     * current source.
     */
    private PendingIntent createContentIntent() {
        Intent intent = new Intent(this, BreastFeedingActivity.class);
        intent.putExtra("button_type", source);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    protected int getNotificationId() {
        // Each subclass returns its own id, so feed, pump and sleep notifications can be shown
        // together.
        return 1234;
    }

    protected int getLimitNotificationId() {
        return feedNotificationId;
    }

    protected RecordType getRecordType() {
        // The record type picks the FeedingTimer store and the buttons stateReceiver answers to.
        return RecordType.FEED;
    }
}
