/*
 * Runs per-baby elapsed-time timers for feeds, pumping, sleep and custom activities as a
 * foreground Android service, with each timer kept in a stored ServiceData record keyed by record
 * type, activity type id, source button position and baby id. Callers send intents through
 * notifyServiceFor, and onStartCommand checks their extras and hands them to a single-thread
 * executor. There handleServiceDataAsync loads or creates the record, manageCollection applies the
 * action (start, pause toggle, stop, dismiss), and a HANDLER_MESSAGE_RUN message is then posted to
 * a handler on a dedicated thread. Notification builders are cached in a static list whose
 * needForceUpdate flags mark items for rebuilding. When a limit is reached,
 * cancelNotificationByLimit posts a limit notification, saves the record and clears it, and
 * stopServiceIfNeeded stops the service once no stored record is still running.
 */
package com.meldaro.kids.breastfeeding.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.FlavorCustomizerManager;
import com.meldaro.kids.breastfeeding.dialogs.Dialogs;
import com.meldaro.kids.breastfeeding.edit.editentry.EditFeedActivity;
import com.meldaro.kids.breastfeeding.entities.BroadcastItem;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.CustomTimer;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.IdEntity;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.analytics.AnalyticsManager;
import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderScheduler;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.kids.breastfeeding.support.utils.EntityUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;
import com.meldaro.library.common.utils.LocaleUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class TimeService extends Service {

    /**
     * Intent action for a cold start: onStartCommand stops the service right away instead of
     * handling a timer.
     */
    public static final String ACTION_INIT_TIME_SERVICE = "action_init_time_service";
    /**
     * Group key pattern filled with a record's notificationId, e.g. id 7 gives "key_7", so a timer
     * notification and its summary share one group.
     */
    public static final String NOTIFICATION_GROUP = "key_%d";
    /**
     * Offset added to a record's notificationId to get its group summary id, e.g. id 7 gives
     * summary id 54328.
     */
    public static final int NOTIFICATION_GROUP_ID = 54321;
    /**
     * Offset for the limit-reached notification of a non-pump record, e.g. notificationId 7 gives
     * 12352.
     */
    public static final int NOTIFICATION_TIMEOUT_ID = 12345;
    /**
     * Pump limit notifications use this one fixed id instead of an offset, so a new pump limit
     * alert replaces the previous one.
     */
    public static final int NOTIFICATION_PUMP_TIMEOUT_ID = 12355;
    /**
     * Low-importance silent channel for running timers and group summaries.
     */
    private static final String CHANNEL_ID = "breastfeeding_process_channel";
    /**
     * High-importance channel with an alarm sound, used for limit alerts of pump records and of
     * activity type id 8.
     */
    private static final String CHANNEL_FOR_PUMP_ID = "breastfeeding_pump_channel";
    /**
     * Message code for the timer tick; it is removed before each state change and on stop, then
     * sent again, so at most one run message stays pending from this class.
     */
    private static final int HANDLER_MESSAGE_RUN = 42;
    private static final int NOTIFICATION_COUNTER_FOR_UPDATE = 60;
    /**
     * Notification cache shared by all service instances because it is static. It holds one item
     * per (recordType, activityTypeId, sourcePosition, babyId), added in showNotification and
     * removed in removeBuilder.
     */
    private static final List<NotificationItem> NOTIFICATION_ITEMS = new ArrayList<>();

    /**
     * Started in onCreate; its looper backs timersHandler.
     */
    private final HandlerThread timersHandlerThread = new HandlerThread("TimersHandlerThread");
    /**
     * Single thread, so intents are handled one at a time in arrival order and two actions never
     * change the stored records at once.
     */
    private final Executor serviceDataRequestExecutor = Executors.newSingleThreadExecutor();
    private Handler timersHandler;
    private NotificationManager notificationManager;
    @Inject
    DataRepository dataRepository;
    @Inject
    BreastFeedingSettings breastFeedingSettings;

    /**
     * Predicate for stopServiceIfNeeded: records already finished by their time limit do not keep
     * the service alive.
     */
    public static boolean isNotCompletedByTimeLimit(@NonNull ServiceData serviceData) {
        return !serviceData.isCompletedByTimeLimit;
    }

    /**
     * The order of the arguments matters: the candidate passed as theFirst is asked whether it
     * pairs with theSecond; manageCollection passes the new record as theSecond.
     */
    public static boolean isPairedWith(@NonNull ServiceData theSecond, ServiceData theFirst) {
        return theFirst.hasPairRecordType(theSecond);
    }

    @SuppressLint({"InvalidWakeLockTag", "WakelockTimeout"})
    @Override
    public void onCreate() {
        // Injection must run first, because every later path reads dataRepository or
        // breastFeedingSettings.
        BreastFeedingApplication.appComponent.inject(this);
        // The thread has to be started before getLooper, which returns null for a thread that is
        // not alive.
        timersHandlerThread.start();
        timersHandler = new TimeServiceHandler(this, timersHandlerThread.getLooper());
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command so notification texts use the chosen app language.
        updateLocaleIfNeeded();
        FlavorCustomizerManager.doOnServiceStart(this);

        // Cold-start intents only bring the process up; the service stops with START_NOT_STICKY so
        // the system does not recreate it.
        if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase(ACTION_INIT_TIME_SERVICE)) {
            logMessage("cold start of service...");
            stopSelf();
            return Service.START_NOT_STICKY;
        } else if (intent == null) {
            logMessage("restoring...");
            List<ServiceData> collection = dataRepository.getServiceData();
            if (collection.isEmpty()) {
                stopSelf();
                return Service.START_NOT_STICKY;
            }
            for (ServiceData serviceData : collection) {
                checkService(getApplicationContext(), dataRepository, serviceData);
            }
            return Service.START_STICKY;
        }

        // Boxed so null can show that extra_source was absent; -2 is the "missing" value for the
        // integer extras below.
        Boolean isPump = null;
        int source = -2;
        RecordType type = null;
        if (intent.hasExtra("extra_source")) {
            ButtonType buttonType = (ButtonType) intent.getSerializableExtra("extra_source");
            isPump = buttonType.equals(ButtonType.PUMP_BOTH) || buttonType.equals(ButtonType.PUMP_LEFT) || buttonType.equals(ButtonType.PUMP_RIGHT);
            type = RecordType.getTypeForButton(buttonType);
            source = buttonType.position;
        }
        int activityTypeId = intent.getIntExtra("extra_activity_type_id", -2);
        int babyId = intent.getIntExtra("extra_baby_id", -2);
        TimeServiceAction action = TimeServiceAction.NONE;
        if (intent.hasExtra("broadcast_is_click")) {
            // Enum valueOf throws IllegalArgumentException for a name that TimeServiceAction does
            // not define.
            action = TimeServiceAction.valueOf(intent.getStringExtra("broadcast_is_click"));
        }

        // Incomplete intents are ignored, and the service stops only if no running record remains.
        if (isPump == null || type == null || activityTypeId == -2 || babyId == -2) {
            logMessage("Error: some of parameters is (are) null, need checking");
            stopServiceIfNeeded();
        } else {
            handleServiceDataAsync(action, type, babyId, activityTypeId, source);
        }

        // START_STICKY lets the system recreate the service later with a null intent, which the
        // restore branch above handles.
        return Service.START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start intents.
        return null;
    }

    /**
     * Builds the start intent for a timer button and its action. Because it uses
     * startForegroundService, the service must call startForeground soon after, which
     * handleServiceDataAsync does on Android O and above.
     */
    public static void notifyServiceFor(@NonNull Context context, @NonNull ButtonType buttonType, int activityType, int babyId, @NonNull TimeServiceAction action) {
        // Buttons whose record type is not one of the four timer types send no intent at all.
        if (!checkRecordTypeForService(RecordType.getTypeForButton(buttonType))) {
            return;
        }
        Intent timeServiceIntent = new Intent(context, TimeService.class);
        timeServiceIntent.putExtra("broadcast_is_click", action.toString());
        timeServiceIntent.putExtra("extra_baby_id", babyId);
        timeServiceIntent.putExtra("extra_source", buttonType);
        timeServiceIntent.putExtra("extra_activity_type_id", activityType);
        ContextCompat.startForegroundService(context, timeServiceIntent);
    }

    private static boolean checkRecordTypeForService(@NonNull RecordType recordType) {
        return recordType == RecordType.FEED || recordType == RecordType.PUMP
                || recordType == RecordType.SLEEP
                || recordType == RecordType.CUSTOM_TIMER;
    }

    /**
     * Calculate new counter for @serviceData.
     *
     * @param serviceData current temporary record.
     * @return New value of @serviceData.counter.
     */
    final long calculateDuration(@NonNull ServiceData serviceData) {
        // The result is the stored counter plus the seconds since the reference date. A paused
        // record moves its reference to now, so it adds 0. Otherwise it counts from
        // intermediateDate, or from startDate when there is none. Example: counter 120 and a
        // reference 30 s ago returns 150.
        Calendar calendar = Calendar.getInstance();
        if (serviceData.isPaused) {
            serviceData.intermediateDate = calendar.getTime();
        }
        Date from = serviceData.intermediateDate;
        // A record that has never run gets startDate = now, is saved, and every cached
        // notification is flagged so its start time is redrawn.
        if (from == null) {
            if (serviceData.startDate == null) {
                serviceData.startDate = calendar.getTime();
                dataRepository.saveServiceData(serviceData);
                for (NotificationItem item : NOTIFICATION_ITEMS) {
                    item.needForceUpdate = true;
                }
            }
            from = serviceData.startDate;
        }
        // The integer division drops partial seconds, e.g. 1999 ms adds 1.
        return serviceData.counter + (calendar.getTimeInMillis() - from.getTime()) / 1000;
    }

    /**
     * Re-issues a stored record as a NONE intent. Feed and pump use their fixed activity types,
     * other types look up the active activity type, and id -1 or a failed lookup deletes the
     * record instead.
     */
    public static void checkService(@NonNull Context context, @NonNull DataRepository dataRepository, @NonNull ServiceData serviceData) {
        RecordType type = serviceData.recordType;
        int activityType = serviceData.activityTypeId;
        IdEntity id;
        if (type == RecordType.FEED) {
            id = ActivityType.ACTIVITY_TYPE_FEED;
        } else if (type == RecordType.PUMP) {
            id = ActivityType.ACTIVITY_TYPE_PUMP;
        } else if (activityType != -1) {
            id = dataRepository.getActiveActivityTypeById(activityType);
        } else {
            Logger.e("@checkService - wrong @activityTypeId!!!");
            id = null;
        }
        if (id != null) {
            notifyServiceFor(context, serviceData.buttonType(), id.id, serviceData.babyId, TimeServiceAction.NONE);
        } else {
            dataRepository.deleteServiceData(serviceData);
        }
    }

    final void stopServiceIfNeeded() {
        // The service stops only when no stored record is still running; records finished by their
        // limit are not counted.
        ServiceData activeService = com.meldaro.library.common.utils.AppUtils.findFirst(dataRepository.getServiceData(), TimeService::isNotCompletedByTimeLimit);
        if (activeService == null) {
            stopService();
        }
    }

    private void stopService() {
        // Remove the foreground notification first, then drop the pending tick so the handler
        // thread stops ticking, then end the service.
        stopForeground(true);
        timersHandler.removeMessages(HANDLER_MESSAGE_RUN);
        stopSelf();
    }

    /**
     * Cancels the notification on true and shows or refreshes it on false.
     */
    final void updateNotification(@NonNull ServiceData serviceData, boolean isCancel) {
        if (isCancel) {
            cancelNotification(serviceData);
        } else {
            showNotification(serviceData);
        }
    }

    private ActivityType getActivityType(int activityType) {
        return dataRepository.getActivityTypeById(activityType);
    }

    private void showNotification(@NonNull ServiceData serviceData) {
        // Nothing is shown until notificationManager has been set in onCreate or validateChannel.
        if (notificationManager == null) {
            return;
        }
        // Called before the builder is created, so a record with no intermediate date gets its
        // startDate here before setWhen reads it.
        int seconds = (int) calculateDuration(serviceData);
        String compile = getContentText(seconds);
        String tickerText = getString(R.string.timer_notification_ticker);
        NotificationItem notificationItem = getNotificationItem(serviceData);
        NotificationCompat.Builder builder = notificationItem != null ? notificationItem.builder : null;
        // The fixed parts (channel, start time, tap intent, icon, colour, group) are set only when
        // the builder is first created; later calls reuse the cached builder and update only the
        // texts.
        if (builder == null) {
            builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setOnlyAlertOnce(true)
                    .setWhen(serviceData.startDate.getTime())
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setOngoing(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentIntent(getNotificationIntent(serviceData))
                    .setTicker(tickerText);
            ActivityType activityType = getActivityType(serviceData.activityTypeId);
            // Custom timers take the colour and icon of their activity type; other records use
            // those of the button at their source position.
            if (activityType != null && activityType.recordType == RecordType.CUSTOM_TIMER) {
                builder.setColor(activityType.getColor(getApplicationContext()));
                builder.setSmallIcon(UIUtils.getStatusIconResId(getApplicationContext(), activityType.iconName));
            } else {
                ButtonType buttonType = ButtonType.getByPosition(serviceData.sourcePosition);
                builder.setColor(EntityUtils.getNotificationColor(getApplicationContext(), buttonType));
                builder.setSmallIcon(buttonType.notificationIconId);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setGroup(String.format(NOTIFICATION_GROUP, serviceData.notificationId));
            }
            // New items start with needForceUpdate true, and the activity type looked up here is
            // kept for later titles.
            notificationItem = new NotificationItem(serviceData.recordType, serviceData.activityTypeId, serviceData.babyId, serviceData.sourcePosition, builder, true, activityType);
            NOTIFICATION_ITEMS.add(notificationItem);
        }

        String babyName = dataRepository.getBabyNameById(serviceData.babyId);
        String contentTitle = getContentTitle(serviceData, notificationItem.activityType);
        String appendTitle = serviceData.isPaused ? getString(R.string.notification_is_paused) : getString(R.string.notification_is_running);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(compile))
                .setContentTitle(contentTitle + " (" + appendTitle + ")")
                .setContentText(compile)
                .setSubText(babyName);
        Notification notification = builder.build();
        // FLAG_NO_CLEAR keeps the running timer from being removed by "clear all".
        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
        // With no stored records the notification becomes the service's foreground notification
        // under this record's id; otherwise it is posted as a normal notification.
        if (dataRepository.getServiceData().size() == 0) {
            // attach to FG service
            notification.flags = notification.flags | Notification.FLAG_FOREGROUND_SERVICE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                startForeground(serviceData.notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            } else {
                startForeground(serviceData.notificationId, notification);
            }
        } else {
            notificationManager.notify(serviceData.notificationId, notification);
        }
    }

    final void cancelNotificationByLimit(@NonNull ServiceData serviceData, @NonNull TimeServiceAction action) {
        cancelNotificationByLimit(serviceData, action, false);
    }

    /**
     * Posts the limit notification, then saves, clears and broadcasts the record. isRetry is true
     * only for the single retry made after a failed post.
     */
    private void cancelNotificationByLimit(@NonNull ServiceData serviceData, @NonNull TimeServiceAction action, boolean isRetry) {
        String message = getString(R.string.notification_text);
        NotificationItem notificationItem = getNotificationItem(serviceData);
        // The pump or tummy-time channel is used so the alert can sound on Android O and above,
        // where the sound comes from the channel.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, serviceData.recordType == RecordType.PUMP || serviceData.activityTypeId == 8 ? CHANNEL_FOR_PUMP_ID : CHANNEL_ID)
                .setOnlyAlertOnce(true)
                .setTicker(getString(R.string.notification_is_limited))
                .setAutoCancel(true)
                .setSubText(dataRepository.getBabyNameById(serviceData.babyId))
                .setWhen(serviceData.startDate.getTime())
                .setContentTitle(getContentTitle(serviceData, notificationItem == null ? null : notificationItem.activityType)
                        + " (" + getString(R.string.notification_is_limited) + ")")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(getNotificationIntent(serviceData))
                .setContentText(message);
        ActivityType activityType = getActivityType(serviceData.activityTypeId);
        if (activityType != null && activityType.recordType == RecordType.CUSTOM_TIMER) {
            notificationBuilder.setSmallIcon(UIUtils.getStatusIconResId(this, activityType.iconName));
            notificationBuilder.setColor(activityType.getColor(getApplicationContext()));
        } else {
            ButtonType buttonType = ButtonType.getByPosition(serviceData.sourcePosition);
            notificationBuilder.setSmallIcon(buttonType.notificationIconId);
            notificationBuilder.setColor(EntityUtils.getNotificationColor(getApplicationContext(), buttonType));
        }

        if (!isRetry) {
            // Below Android O channels do not exist, so the alarm sound is set on the builder
            // itself, and only when the matching setting is on; retries skip this.
            if ((serviceData.recordType == RecordType.PUMP && breastFeedingSettings.getMaxPumpTimeAlarm() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)) {
                Uri alarmSoundUri = AppUtils.getValidatedAlarmSoundUri(getApplicationContext());
                if (alarmSoundUri != null) {
                    notificationBuilder.setSound(alarmSoundUri);
                }
            } else if (serviceData.recordType == RecordType.CUSTOM_TIMER
                    && serviceData.activityTypeId == 8
                    && breastFeedingSettings.getMaxTummyTimeAlarm() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                Uri alarmSoundUri = AppUtils.getValidatedAlarmSoundUri(getApplicationContext());
                if (alarmSoundUri != null) {
                    notificationBuilder.setSound(alarmSoundUri);
                }
            }
        }

        int notificationId = serviceData.notificationId;
        // A record already marked as completed is not posted or woken again; this happens when the
        // user later dismisses its notification, and the cleanup below still runs.
        if (!serviceData.isCompletedByTimeLimit) {
            try {
                notificationManager.notify(
                        serviceData.recordType == RecordType.PUMP ? NOTIFICATION_PUMP_TIMEOUT_ID : notificationId + NOTIFICATION_TIMEOUT_ID,
                        notificationBuilder.build());
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                @SuppressWarnings("deprecation")
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "breastfeeding:screenLock");
                // A one-second partial wake lock with ACQUIRE_CAUSES_WAKEUP briefly wakes the
                // device for the alert.
                wakeLock.acquire(1000L);
            } catch (Exception e) {
                // The first failure retries once without the custom sound and returns; that retry
                // does all of the cleanup. A failure on the retry is ignored and cleanup
                // continues.
                if (!isRetry) {
                    cancelNotificationByLimit(serviceData, action, true);
                    return;
                }
            }
        }

        setNotificationSummary(notificationManager, serviceData);
        // Only limits reached by the handler (action NONE) save the record; the
        // NOTIFICATION_DELETE path does not save it again.
        if (action == TimeServiceAction.NONE) {
            saveRecord(serviceData, action);
        }

        // Marked and saved before any deletion, so a record that stays stored no longer keeps the
        // service running.
        serviceData.isCompletedByTimeLimit = true;
        dataRepository.saveServiceData(serviceData);
        // If the app can show UI the record is deleted. Otherwise pump and bottle records stay
        // stored, marked as completed, and all other records are deleted.
        if (canShowAddValueDialog()) {
            removeServiceData(serviceData, TimeServiceAction.NONE, true);
        } else if (serviceData.recordType != RecordType.PUMP && serviceData.buttonType() != ButtonType.BOTTLE) {
            removeServiceData(serviceData, TimeServiceAction.NONE, true);
        }
        sendStopBroadcast(serviceData);
        cancelNotificationAndGroup(notificationId);
        // Drops the cached builder so a later timer with the same key starts with a fresh
        // notification.
        removeBuilder(serviceData);

        stopServiceIfNeeded();
    }

    private boolean canShowAddValueDialog() {
        // True when the app may draw over other apps or one of its activities is visible; this
        // decides whether value-entry UI can be opened.
        return AppUtils.canDrawOverlay(this) || BreastFeedingApplication.isActivityVisible();
    }

    private PendingIntent getNotificationIntent(@NonNull ServiceData serviceData) {
        Intent buttonIntent = new Intent(this, BreastFeedingActivity.class);
        buttonIntent.setAction("broadcast_action_select_child");
        buttonIntent.putExtra("button_type", ButtonType.getByPosition(serviceData.sourcePosition));
        buttonIntent.putExtra("extra_baby_id", serviceData.babyId);
        buttonIntent.putExtra("extra_activity_type_id", serviceData.activityTypeId);
        buttonIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Using the notificationId as the request code gives each record its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras, and FLAG_IMMUTABLE sets the mutability that
        // Android 12 and above requires.
        return PendingIntent.getActivity(this,
                serviceData.notificationId,
                buttonIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Cancel notification by its identifier.
     * Calculate group-summary identifier and cancel it too.
     *
     * @param idToCancel notification identifier for delete.
     */
    private void cancelNotificationAndGroup(int idToCancel) {
        notificationManager.cancel(idToCancel);
        // For example, id 7 cancels 7 and summary 54328.
        notificationManager.cancel(idToCancel + NOTIFICATION_GROUP_ID);
    }

    /**
     * Creates the group summary notification for the notification group of @serviceData.
     */
    private void setNotificationSummary(@NonNull NotificationManager manager, @NonNull ServiceData serviceData) {
        // Group summaries exist only from Android N onward, matching setGroup in showNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Notification notification = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                    .setOnlyAlertOnce(true)
                    .setSmallIcon(R.drawable.ic_notification_baby)
                    .setAutoCancel(true)
                    .setWhen(serviceData.startDate.getTime())
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(getResources().getString(R.string.app_name)))
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setGroup(String.format(NOTIFICATION_GROUP, serviceData.notificationId))
                    .setGroupSummary(true).build();
            // Uses the same id that cancelNotificationAndGroup computes, notificationId +
            // NOTIFICATION_GROUP_ID.
            manager.notify(serviceData.notificationId + NOTIFICATION_GROUP_ID, notification);
        }
    }

    private void sendStopBroadcast(@NonNull ServiceData serviceData) {
        Intent intent = new Intent();
        intent.setAction(getString(R.string.action_stop_intent));
        ButtonType buttonType = ButtonType.getByPosition(serviceData.sourcePosition);
        // The BroadcastItem carries the button, ids, the formatted counter and the paused state,
        // so listeners can update their timer buttons.
        intent.putExtra("extra_list_broadcast_item",
                new BroadcastItem(buttonType, serviceData.activityTypeId, serviceData.babyId, getTimeFormatted(serviceData.counter), serviceData.isPaused));
        AppUtils.sendImplicitBroadcastForUpdateButtons(this, intent);
    }

    /**
     * Turns a finished timer into a saved entry, taking the duration from calculateDuration. Any
     * exception is logged and swallowed, so callers go on to delete the record either way.
     */
    private void saveRecord(@NonNull ServiceData serviceData, @NonNull TimeServiceAction action) {
        try {
            boolean hasMultipleBabies = dataRepository.getNumberOfBabies() > 1;
            Date date = serviceData.startDate;
            int duration = (int) calculateDuration(serviceData);
            ButtonType parent = ButtonType.getByPosition(serviceData.sourcePosition);
            // Bottle timers open the feed editor pre-filled with start and duration when UI is
            // possible or the stop came from a widget. Otherwise they reach the branch below,
            // which saves nothing for bottle but still reschedules reminders.
            if (parent == ButtonType.BOTTLE && (canShowAddValueDialog() || action == TimeServiceAction.CLICK_WIDGET)) {
                Intent intent = new Intent(this, EditFeedActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("widget_extra_baby_id", serviceData.babyId);
                intent.putExtra("widget_extra_service_data", serviceData.remoteRecordId);
                intent.putExtra("event_action", parent);
                intent.putExtra("liquid_start_date", serviceData.startDate);
                intent.putExtra("liquid_duration", duration);
                intent.putExtra("is_using_default_value", true);
                startActivity(intent);
            } else if (ButtonType.isPump(parent)) {
                // A pump volume needs user input; without a visible surface no dialog opens and
                // nothing is saved here.
                if (canShowAddValueDialog()) {
                    Dialogs.showInputVolumeDialog(this, parent, duration, hasMultipleBabies, serviceData);
                }
            } else if (parent != null) {
                if (parent == ButtonType.SLEEP) {
                    Sleep sleep = new Sleep();
                    sleep.babyId = serviceData.babyId;
                    sleep.duration = duration;
                    sleep.start = date;
                    dataRepository.saveSleepFromService(sleep, serviceData);
                } else if (parent == ButtonType.LEFT || parent == ButtonType.RIGHT) {
                    Feed feed = new Feed(-1, date, duration, parent, 0, false, serviceData.babyId, null);
                    feed.isWeightUnits = false;
                    dataRepository.saveFeedFromService(feed, serviceData);
                } else if (parent == ButtonType.CUSTOM_TIMER) {
                    CustomTimer timer = new CustomTimer();
                    timer.babyId = serviceData.babyId;
                    timer.duration = duration;
                    timer.start = date;
                    timer.activityTypeId = serviceData.activityTypeId;
                    dataRepository.saveCustomTimerFromService(timer, serviceData);
                }
                // update reminders due to service save action
                new ReminderScheduler(dataRepository, breastFeedingSettings).schedule(this);
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    private void removeServiceData(@NonNull ServiceData serviceData, @NonNull TimeServiceAction action, boolean isFromLimit) {
        // Deletes the stored record only; notifications and the builder cache are handled by the
        // callers.
        dataRepository.deleteServiceData(serviceData);
    }

    private void handleServiceDataAsync(@NonNull TimeServiceAction action, @NonNull RecordType type, int babyId, int activityType, int sourcePosition) {
        // Runs every action off the main thread and in order on the single executor thread.
        serviceDataRequestExecutor.execute(() -> {
            validateChannel();
            // Meets the startForegroundService deadline with a bare placeholder notification under
            // id 424242, the same id cancelNotification treats as the foreground slot.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID).build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // foreground start on Android 13 and above
                    startForeground(424242, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
                } else {
                    startForeground(424242, notification);
                }
            }
            // The pending tick is removed before the records change and sent again at the end, so
            // the handler never runs against a half-applied action.
            timersHandler.removeMessages(HANDLER_MESSAGE_RUN);
            // Finds an existing timer for this type, activity, button and baby; a new record gets
            // a fresh notification id from the repository.
            ServiceData serviceData = dataRepository.getServiceDataByATID(type, activityType, sourcePosition, babyId);
            if (serviceData == null) {
                serviceData = new ServiceData(type, activityType, babyId, sourcePosition, dataRepository.prepareServiceDataNotificationId());
            }
            manageCollection(serviceData, action);
            timersHandler.sendEmptyMessage(HANDLER_MESSAGE_RUN);
        });
    }

    /**
     * Applies one action to a record and may stop the service. Unless a branch clears it,
     * needForceUpdateNotifications flags every cached notification for rebuilding at the end.
     */
    private void manageCollection(@NonNull ServiceData serviceData, @NonNull TimeServiceAction action) {
        boolean needForceUpdateNotifications = true;

        // Tapping a feed or pump button while a paired record is stored stops that paired record
        // instead, with save, delete and broadcast, and ends the method without starting a new
        // timer.
        if (action == TimeServiceAction.CLICK || action == TimeServiceAction.CLICK_WIDGET) {
            RecordType type = serviceData.recordType;
            if (type == RecordType.FEED || type == RecordType.PUMP) {
                List<ServiceData> collection = dataRepository.getServiceData();
                ServiceData pair = com.meldaro.library.common.utils.AppUtils.findFirst(collection,
                        candidate -> isPairedWith(serviceData, candidate));
                if (pair != null) {
                    updateNotification(pair, true);
                    saveRecord(pair, action);
                    removeServiceData(pair, action, false);
                    sendStopBroadcast(pair);
                    stopServiceIfNeeded();
                    return;
                }
            }
        }

        // A new record starts running unpaused, whatever the action; only a dismissal of an
        // unknown timer does not create one.
        if (serviceData.isNew() && action != TimeServiceAction.NOTIFICATION_DELETE) {
            serviceData.isRunning = true;
            serviceData.isPaused = false;
            dataRepository.saveServiceData(serviceData);
        } else {
            switch (action) {
                case NONE:
                    break;
                case NOTIFICATION_CREATE:
                    updateNotification(serviceData, false);
                    break;
                case NOTIFICATION_DELETE:
                    // Dismissing a notification of a record finished by its limit goes through
                    // cancelNotificationByLimit, which skips reposting because the record is
                    // already completed.
                    if (serviceData.isCompletedByTimeLimit) {
                        cancelNotificationByLimit(serviceData, action);
                        needForceUpdateNotifications = false;
                    } else {
                        updateNotification(serviceData, true);

                        removeServiceData(serviceData, action, false);
                        sendStopBroadcast(serviceData);
                        for (NotificationItem item : NOTIFICATION_ITEMS) {
                            item.needForceUpdate = true;
                        }
                        needForceUpdateNotifications = false;
                        stopServiceIfNeeded();
                    }
                    break;
                case CLICK:
                case CLICK_WIDGET:
                    updateNotification(serviceData, true);
                    ButtonType buttonType = ButtonType.getByPosition(serviceData.sourcePosition);
                    // Non-pump timers are saved and cleared at once. For pumps the volume dialog
                    // needs UI, so if none can be shown the main activity is launched with the
                    // record's ids and the record stays stored.
                    if (!ButtonType.isPump(buttonType)) {
                        saveRecord(serviceData, action);
                        removeServiceData(serviceData, action, false);
                        sendStopBroadcast(serviceData);
                    } else {
                        if (canShowAddValueDialog()) {
                            saveRecord(serviceData, action);
                            removeServiceData(serviceData, action, false);
                            sendStopBroadcast(serviceData);
                        } else {
                            Intent intent = new Intent(this, BreastFeedingActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("extra_remove_service_from_widget", true);
                            intent.putExtra("widget_extra_baby_id", serviceData.babyId);
                            intent.putExtra("extra_source", serviceData.sourcePosition);
                            intent.putExtra("extra_activity_type_id", serviceData.activityTypeId);
                            startActivity(intent);
                        }
                    }
                    break;
                case CLICK_LONG:
                    // Long press toggles pause and first folds the elapsed time into counter.
                    // Example: running with no intermediate date, started 90 s ago, counter 0
                    // gives counter 90 and paused; a second long press adds 0 and resumes.
                    serviceData.counter = calculateDuration(serviceData);
                    serviceData.isRunning = true;
                    serviceData.isPaused = !serviceData.isPaused;
                    dataRepository.pauseServiceData(serviceData);
                    break;
                default:
                    needForceUpdateNotifications = false;
                    break;
            }
        }
        // Every action ends with this check, so removing the last running record stops the
        // service.
        stopServiceIfNeeded();
        if (needForceUpdateNotifications) {
            for (NotificationItem item : NOTIFICATION_ITEMS) {
                item.needForceUpdate = true;
            }
        }
    }

    private void removeBuilder(@NonNull ServiceData serviceData) {
        NotificationItem item = getNotificationItem(serviceData);
        if (item != null) {
            int index = NOTIFICATION_ITEMS.indexOf(item);
            // The index is checked before removal, so a stale item does nothing.
            if (index != -1 && index < NOTIFICATION_ITEMS.size()) {
                NOTIFICATION_ITEMS.remove(index);
            }
        }
    }

    /**
     * Makes sure notificationManager is set and, on Android O and above, creates each of the two
     * channels once.
     */
    private void validateChannel() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getString(R.string.notification_is_running);
            // create the notification channels when they are missing
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
            if (notificationManager.getNotificationChannel(CHANNEL_FOR_PUMP_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_FOR_PUMP_ID, channelName + " - " + getString(R.string.map_marker_timer), NotificationManager.IMPORTANCE_HIGH);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                Uri alarmSoundUri = AppUtils.getValidatedAlarmSoundUri(getBaseContext());
                if (alarmSoundUri != null) {
                    channel.setSound(alarmSoundUri, audioAttributes);
                }
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Returns the limit in seconds. A non-zero timeLimit is taken as minutes. At 0, activity type
     * id 8 uses the tummy-time setting, feed and pump use their settings, and other types use
     * their event duration or 60 when the type is not found. Example: max feed 30 gives 1800.
     */
    final int getLimit(@NonNull ServiceData serviceData) {
        int limit = serviceData.timeLimit;
        if (limit == 0) {
            if (serviceData.activityTypeId == 8) {
                limit = breastFeedingSettings.getMaxTummyTime();
            } else {
                switch (serviceData.recordType) {
                    case FEED:
                        limit = breastFeedingSettings.getMaxFeedTime();
                        break;
                    case PUMP:
                        limit = breastFeedingSettings.getMaxPumpTime();
                        break;
                    default:
                        ActivityType activityType = getActivityType(serviceData.activityTypeId);
                        limit = activityType != null ? activityType.eventDuration : 60;
                        break;
                }
            }
            limit *= 60;
        } else {
            limit *= 60;
        }
        return limit;
    }

    final String getTimeFormatted(long counter) {
        // The counter is narrowed to int before formatting.
        return DateUtils.formatSecondsToHoursAndMinutesAndSeconds((int) counter);
    }

    @SuppressLint("DefaultLocale")
    public String getContentText(int seconds) {
        return getString(R.string.notification_is_running_text_main) + ": " + DateUtils.formatHoursAndMinutes(this, seconds);
    }

    /**
     * An activity type name wins. Feeds show "type - side", pumps show the button title, and all
     * other cases fall back to the record type title.
     */
    private String getContentTitle(ServiceData serviceData, ActivityType activityType) {
        if (activityType != null) {
            return activityType.getName(this);
        } else if (serviceData.recordType == RecordType.FEED) {
            ButtonType buttonType = ButtonType.getByPosition(serviceData.sourcePosition);
            if (buttonType != null) {
                return getString(serviceData.recordType.titleId) + " - " + getString(buttonType.titleId);
            }
        } else if (serviceData.recordType == RecordType.PUMP) {
            ButtonType buttonType = ButtonType.getByPosition(serviceData.sourcePosition);
            if (buttonType != null) {
                return getString(buttonType.titleId);
            }
        }
        return getString(serviceData.recordType.titleId);
    }

    /**
     * Matches on the same four keys that identify a timer; notificationId is not compared.
     */
    final NotificationItem getNotificationItem(@NonNull ServiceData serviceData) {
        for (NotificationItem item : NOTIFICATION_ITEMS) {
            if (item.recordType == serviceData.recordType
                    && item.activityTypeId == serviceData.activityTypeId
                    && item.sourcePosition == serviceData.sourcePosition
                    && item.babyId == serviceData.babyId) {
                return item;
            }
        }
        return null;
    }

    private void cancelNotification(@NonNull ServiceData serviceData) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        List<ServiceData> collection = dataRepository.getServiceData();
        // Ordinary ids cancel their own notification and summary, drop their builder, and flag
        // every other stored record's item for rebuilding.
        if (serviceData.notificationId != 424242) {
            cancelNotificationAndGroup(serviceData.notificationId);
            removeBuilder(serviceData);

            for (ServiceData data : collection) {
                if (!data.equals(serviceData)) {
                    NotificationItem item = getNotificationItem(data);
                    if (item != null) {
                        item.needForceUpdate = true;
                    }
                }
            }
        } else {
            // For the foreground id 424242: if one record is stored it is simply cancelled;
            // otherwise the record at index 1 gives up its own notification and takes over id
            // 424242.
            if (collection.size() == 1) {
                cancelNotificationAndGroup(serviceData.notificationId);
                removeBuilder(serviceData);
            } else if (!collection.isEmpty()) {
                // The list was read before any deletion, so index 1 is the second stored record at
                // the time of the call.
                ServiceData foreground = collection.get(1);
                cancelNotificationAndGroup(foreground.notificationId);
                removeBuilder(foreground);

                // the second record of the list takes over the foreground notification id
                foreground.notificationId = 424242;
                // save changes for next iterations
                dataRepository.saveServiceData(foreground);

                // The list is read again after the save so the flags match the updated ids; the
                // new foreground record is skipped.
                for (ServiceData data : dataRepository.getServiceData()) {
                    if (!data.equals(foreground)) {
                        NotificationItem item = getNotificationItem(data);
                        if (item != null) {
                            item.needForceUpdate = true;
                        }
                    }
                }
            } else {
                logMessage("Invalid state!");
            }
        }
    }

    private void updateLocaleIfNeeded() {
        String lang = breastFeedingSettings.getLang();
        if (lang != null) {
            try {
                // Only the language code is compared; a mismatch applies the saved language to
                // this service's resources.
                if (!lang.equals(getResources().getConfiguration().locale.getLanguage())) {
                    LocaleUtils.setLocale(lang, this);
                }
            } catch (Exception e) {
                // A failure is logged and reported to analytics, and the service keeps running
                // with the current locale.
                Logger.e(e);

                AnalyticsManager.getInstance(this)
                        .trackException(new IllegalStateException("Failed to update TimeService locale", e));
            }
        }
    }

    private void logMessage(String message) {
    }
}
