/*
 * Posts a reminder notification when an alarm broadcast arrives, then calls
 * AlarmScheduler.schedule. The broadcast's extras carry a baby id and a record type name. The
 * record type supplies the strings and icon that are shown. The type and baby id together pick the
 * notification id, so a newer reminder for the same pair replaces the older one on screen. Tapping
 * the notification opens BreastFeedingActivity with the record type name. A boot-completed
 * broadcast posts nothing and only reaches the scheduling call.
 */
package com.meldaro.kids.breastfeeding.alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.db.DatabaseHelper2;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.reminders.AlarmScheduler;
import com.meldaro.kids.breastfeeding.utils.RecordIcons;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new StringBuilder("AlarmReceiver: onReceive - ").append(intent.getAction());

        // Boot broadcasts skip the notification entirely and fall through to the scheduling call
        // at the end.
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

            int babyId;
            RecordType type;

            // A missing baby id reads as -1, which later skips the baby lookup. If fromName yields
            // null for the given name, nothing is posted.
            babyId = intent.getIntExtra("baby_id", -1);
            type = RecordType.fromName(intent.getStringExtra("record_type_name"));
            if (type != null) {

                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                // One notification per baby and record type
                int notificationID = 12346 +
                        (type == null ? 0 : type.code) + (babyId * 10);

                // With the id computed above, record type code 2 and baby 3 give 12346 + 2 + 30 =
                // 12378. With no baby (-1) the same type gives 12346 + 2 - 10 = 12338.
                Intent boostABaby = new Intent(context, BreastFeedingActivity.class);
                boostABaby.putExtra("record_type_name", type.toString());
                // CLEAR_TOP together with SINGLE_TOP brings an existing BreastFeedingActivity
                // forward and hands it this intent, rather than stacking a new instance on top.
                boostABaby.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // FLAG_CANCEL_CURRENT with the notification id as request code replaces only this
                // notification's earlier pending intent, so the extras always match the latest reminder.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationID, boostABaby,
                        PendingIntent.FLAG_CANCEL_CURRENT);

                // This channel id must match the one created below. On Android 8 and later, a
                // notification posted to a channel that does not exist is not shown.
                NotificationCompat.Builder builder =
                        new NotificationCompat.Builder(context, "breastfeeding_reminders_channel");
                builder.e = pendingIntent;
                builder.a(context.getString(type.titleRes));
                builder.a(type.iconRes);
                builder.b(16);
                builder.B = RecordIcons.forType(context, type);
                builder.M.defaults = Notification.DEFAULT_ALL;
                builder.M.flags |= Notification.FLAG_SHOW_LIGHTS;
                // Channels exist only from Android 8. The channel is created just once, named from
                // the reminder settings string, and left untouched once present.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager1 =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager1.getNotificationChannel("breastfeeding_reminders_channel") == null) {
                        notificationManager1.createNotificationChannel(new NotificationChannel(
                                "breastfeeding_reminders_channel",
                                context.getString(R.string.settings_category_reminder),
                                NotificationManager.IMPORTANCE_DEFAULT
                        ));
                    }
                }


                // -1 means the broadcast carried no baby id, so the database is only queried for
                // real ids.
                if (babyId != -1) {
                    builder.b(DatabaseHelper2.instance.lookupBaby(babyId));
                }
                if (type != null) {
                    builder.c(context.getString(type.textRes));
                }

                // Notify.
                notificationManager.notify(notificationID, builder.a());
            }

        }
        // Runs for every broadcast, including boot and the case where no notification was posted.
        AlarmScheduler.schedule(context);
    }
}
