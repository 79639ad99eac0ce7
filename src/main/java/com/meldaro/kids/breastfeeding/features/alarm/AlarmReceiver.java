/*
 * Broadcast receiver that turns reminder alarms into notifications and keeps the reminder schedule
 * current. On boot it only rebuilds the schedule through ReminderScheduler. A full-screen reminder
 * broadcast walks a comma-separated batch of reminder ids, posts one notification per event whose
 * timer service is not running, then opens AlarmActivity when overlays are allowed. Any other
 * reminder broadcast posts a single notification for one baby and record type. Notifications share
 * one channel and are keyed by babyId * 10 + record type id, so a new alarm for the same pair
 * replaces the old one.
 */
package com.meldaro.kids.breastfeeding.features.alarm;

import CollectionHelpers.ListAccessor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.AlarmActivity;
import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderScheduler;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.EntityUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * The injected fields below stay null until onReceive calls the app component, because the system
 * constructs receivers itself.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Base notification id. The posted id is this plus babyId * 10 + type id: baby 3 with type id
     * 2 gives 12346 + 32 = 12378. Pairs stay distinct only while type ids are between 0 and 9.
     */
    public static final int ALARM_NOTIFICATION_ID = 12346;

    @Inject
    DataRepository dataRepository;

    @Inject
    BreastFeedingSettings breastFeedingSettings;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logError("AlarmReceiver: onReceive - " + intent.getAction());

        // Injection has to run first, since every branch below reads dataRepository and
        // breastFeedingSettings.
        BreastFeedingApplication.appComponent.inject(this);
        // After a reboot, only the schedule is rebuilt; no notification is shown.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            new ReminderScheduler(dataRepository, breastFeedingSettings).schedule(context);
        } else {
            String type = intent.getStringExtra("reminder_type");

            // The id arrives as a Serializable Integer and is unboxed; -1 means no activity type
            // and skips the lookup in getNotification.
            int activityTypeID = intent.hasExtra("extra_activity_type_id") ? (Integer) intent.getSerializableExtra("extra_activity_type_id") : -1;

            // A broadcast without reminder_type neither notifies nor reschedules.
            if (type != null) {
                String time = intent.getStringExtra("reminder_time");

                // Full-screen batch: reminder_id, reminder_events and baby_id are all
                // comma-separated strings. For each id whose reminder has fullScreenAlarm set, the
                // whole events list is walked, with baby_id read at the same index. baby_id
                // therefore needs at least as many entries as reminder_events.
                if (type.equals("com.meldaro.kids.breastfeeding.reminder_fullscreen")) {
                    // A set, so an id that produced several notifications is passed to the alarm
                    // screen only once.
                    Set<String> alarmIds = new HashSet<>();
                    String[] ids = intent.getStringExtra("reminder_id").split(",");
                    for (String id : ids) {
                        if (dataRepository.getReminderById(Integer.parseInt(id)).fullScreenAlarm) {
                            String[] types = intent.getStringExtra("reminder_events").split(",");
                            String[] babyIds = intent.getStringExtra("baby_id").split(",");
                            for (int i = 0; i < types.length; i++) {
                                RecordType eventType = RecordType.getByName(types[i]);
                                boolean b;
                                // Timer-like events (feed, pump, sleep, custom timer) stay silent
                                // while their service is running, because that activity is already
                                // in progress; every other event type always notifies.
                                if (eventType == RecordType.FEED || eventType == RecordType.PUMP || eventType == RecordType.SLEEP || eventType == RecordType.CUSTOM_TIMER) {
                                    b = !dataRepository.isServiceRunning(eventType);
                                } else {
                                    b = true;
                                }
                                if (b) {
                                    int babyId = Integer.parseInt(babyIds[i]);
                                    showNotification(context, babyId, eventType, activityTypeID, time);
                                    alarmIds.add(id);
                                }
                            }
                        }
                    }
                    // The alarm screen opens only if at least one notification was posted and the
                    // app may draw overlays; otherwise the notifications stand alone.
                    if (!alarmIds.isEmpty()) {
                        String alarmIdsString = TextUtils.join(",", alarmIds);
                        if (AppUtils.canDrawOverlay(context)) {
                            showAlarmScreen(context, alarmIdsString, intent.getStringExtra("reminder_time"));
                        }
                    }
                } else {
                    // In this branch baby_id is an int extra, not the comma-separated string of
                    // the full-screen branch. A missing value gives -1 and a notification id of
                    // -10 + type id.
                    int id = intent.getIntExtra("baby_id", -1);
                    RecordType eventType = RecordType.getByName(intent.getStringExtra("record_type_name"));
                    if (!dataRepository.isServiceRunning(eventType)) {
                        showNotification(context, eventType, activityTypeID, id, id * 10 + eventType.id, time);
                    }
                }
                // Both reminder branches rebuild the schedule after notifying.
                new ReminderScheduler(dataRepository, breastFeedingSettings).schedule(context);
            }
        }
    }

    /**
     * Starts AlarmActivity with the batch of reminder ids that fired and the reminder time.
     */
    private void showAlarmScreen(@NonNull Context context, @NonNull String alarmIds, @NonNull String alarmTime) {
        Intent intent = new Intent(context, AlarmActivity.class);
        intent.setClass(context, AlarmActivity.class);
        // A receiver context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("reminder_id", alarmIds);
        intent.putExtra("reminder_time", alarmTime);
        context.startActivity(intent);
    }

    /**
     * Full-screen adapter that reorders the arguments and derives the id as babyId * 10 +
     * recordType.id, the same way the single-reminder branch does.
     */
    private void showNotification(@NonNull Context context, int babyId, RecordType recordType, int activityTypeID, @NonNull String time) {
        showNotification(context, recordType, activityTypeID, babyId, babyId * 10 + recordType.id, time);
    }

    /**
     * Posting under ALARM_NOTIFICATION_ID + id replaces any earlier notification that has the same
     * baby and type.
     */
    private void showNotification(@NonNull Context context, @NonNull RecordType recordType, int activityTypeID, int babyId, int id, String time) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(ALARM_NOTIFICATION_ID + id, getNotification(context, recordType, activityTypeID, babyId, time));
    }

    /**
     * Builds the notification: title "time - name", icon, colour and subtext from the custom
     * activity type or the record type, and the baby's name as the body text. It also creates the
     * channel on demand.
     */
    private Notification getNotification(Context context, @NonNull RecordType recordType, int activityTypeID, int babyId, String time) {
        Intent notificationIntent = new Intent(context, BreastFeedingActivity.class);
        notificationIntent.setClass(context, BreastFeedingActivity.class);
        // BreastFeedingActivity gets the record type name, so tapping the notification can open
        // that type.
        notificationIntent.putExtra("record_type_name", recordType.toString());
        // CLEAR_TOP with SINGLE_TOP brings an existing BreastFeedingActivity forward instead of
        // stacking a new copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code follows the notification id scheme (babyId * 10 + type id), so each
        // baby/type pair keeps its own pending intent and replaces only its own earlier one.
        PendingIntent intent = PendingIntent.getActivity(context, babyId * 10 + recordType.id, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

        // An activity type is looked up only when an id was passed. A null result, for a missing
        // or inactive type, falls back to the record type's texts.
        ActivityType activityType = activityTypeID != -1 ? dataRepository.getActiveActivityTypeById(activityTypeID) : null;

        String r;
        // For a custom timer, the title uses the activity type's own name; every other case uses
        // the record type's notification text.
        if (activityType != null && activityType.recordType == RecordType.CUSTOM_TIMER) {
            r = ListAccessor.join(time, " - ", activityType.getName(context));
        } else {
            r = ListAccessor.join(time, " - ", context.getString(recordType.notificationTextId));
        }

        // The channel id must match the one created below on API 26 and above.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "breastfeeding_reminders_channel")
                        .setContentIntent(intent)
                        .setContentTitle(r)
                        .setSound(null)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL);

        // Custom timers take their status icon, colour and subtext from the activity type;
        // everything else uses the record type's fixed resources.
        if (activityTypeID != -1 && activityType != null && activityType.recordType == RecordType.CUSTOM_TIMER) {
            builder.setSmallIcon(UIUtils.getStatusIconResId(context, activityType.iconName));
            builder.setColor(activityType.getColor(context));
            builder.setSubText(activityType.getName(context));
        } else {
            builder.setSmallIcon(recordType.statusBarIcon);
            builder.setColor(EntityUtils.getNotificationColor(context, recordType));
            builder.setSubText(context.getString(recordType.titleId));
        }

        // Notification channels exist only from API 26. The channel is created with high
        // importance the first time it is missing, before the caller posts the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            android.app.NotificationChannel channel = notificationManager.getNotificationChannel("breastfeeding_reminders_channel");
            if (channel == null) {
                channel = new android.app.NotificationChannel("breastfeeding_reminders_channel", context.getString(R.string.channel_name), NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
        }

        // Without a baby id (-1), the notification carries no body text.
        if (babyId != -1) {
            builder.setContentText(dataRepository.getBabyNameById(babyId));
        }

        return builder.build();
    }
}
