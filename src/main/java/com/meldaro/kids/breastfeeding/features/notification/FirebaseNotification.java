/*
 * Posts one local notification with a title, a body that expands in full, and an optional tap
 * action. On Android O and later it first makes sure the named channel exists, since notifications
 * there must belong to a channel. Each call posts under a freshly drawn random id, so
 * notifications usually stack instead of replacing each other.
 */
package com.meldaro.kids.breastfeeding.features.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import java.util.Random;

import com.meldaro.kids.breastfeeding.R;

public class FirebaseNotification {

    private final Context context;
    private final String title;
    private final String body;
    private final String channelId;
    private final String channelName;
    private final PendingIntent pendingIntent;

    public FirebaseNotification(@NonNull Context context,
                                @NonNull String title,
                                @NonNull String body,
                                @NonNull String channelId,
                                @NonNull String channelName,
                                @Nullable PendingIntent pendingIntent) {
        this.context = context;
        this.title = title;
        this.body = body;
        this.channelId = channelId;
        this.channelName = channelName;
        this.pendingIntent = pendingIntent;
    }

    public void showNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The create call is skipped when the channel already exists, so a later channelName
            // or importance is not applied to it.
            if (manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(createChannel(channelId, channelName));
            }
        }
        // The content text is the collapsed one-line view, while BigTextStyle shows the whole body
        // when expanded; setAutoCancel removes the notification once it is tapped.
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setContentText(body);

        // Without a pending intent the notification has no tap action.
        if (pendingIntent != null) {
            notificationBuilder.setContentIntent(pendingIntent);
        }

        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final Random random = new Random();

        // Ids range from 0 to 65535; two calls that happen to draw the same id replace each
        // other's notification.
        notificationManager.notify(random.nextInt(65536), notificationBuilder.build());
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private static NotificationChannel createChannel(@NonNull String channelId, @NonNull String channelName) {
        // IMPORTANCE_DEFAULT is set only when the channel is first created.
        return new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
