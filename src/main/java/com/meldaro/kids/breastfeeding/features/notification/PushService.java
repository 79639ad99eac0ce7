/*
 * Receives Firebase Cloud Messaging pushes and turns them into notifications. A push with a
 * notification payload becomes a local notification on a fixed channel that opens
 * BreastFeedingActivity over its parent stack, with a default title when none is sent. A data-only
 * push must carry a "data" entry whose JSON holds an "action" naming a PushType constant. The type
 * and the raw JSON go to remoteDataSourcePush, which onCreate injects from the application's push
 * component before messages are handled.
 */
package com.meldaro.kids.breastfeeding.features.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.TaskStackBuilder;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.storages.api.remote.push.PushType;
import com.meldaro.kids.breastfeeding.storages.api.remote.push.RemoteDataSourcePush;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.library.common.utils.TextUtils;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends FirebaseMessagingService {

    @Inject
    RemoteDataSourcePush remoteDataSourcePush;

    public static Task<String> getDeviceToken(@NonNull Context context) {
        return FirebaseMessaging.getInstance().getToken();
    }

    @Override
    public void onCreate() {
        // The application context is cast to BreastFeedingApplication, so the service expects to
        // run inside that application class.
        BreastFeedingApplication breastFeedingApplication =
                (BreastFeedingApplication) getApplicationContext();
        breastFeedingApplication.pushComponent.inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle();
            // A title that TextUtils.isEmpty rejects is replaced by the app's default notification
            // title string.
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.notification_title);
            }
            final String message = remoteMessage.getNotification().getBody();

            final Intent intent = new Intent(this, BreastFeedingActivity.class);
            final TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            // Adding the parent stack places the activity's declared parents under it, so Back
            // from the opened screen follows the app hierarchy.
            stackBuilder.addParentStack(BreastFeedingActivity.class);
            stackBuilder.addNextIntent(intent);
            // Request code 0 is shared by every push, so FLAG_UPDATE_CURRENT reuses and updates
            // one PendingIntent; FLAG_IMMUTABLE states the mutability that newer Android versions
            // require.
            final PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            new FirebaseNotification(this,
                    title,
                    message,
                    "breastfeeding_remote_channel",
                    getString(R.string.breastfeeding_remote_channel_name),
                    resultPendingIntent).showNotification();
        } else {
            // A data push without a "data" entry is ignored.
            String json = remoteMessage.getData().get("data");
            if (json != null) {
                String action;
                try {
                    action = new JSONObject(json).getString("action");
                    // valueOf throws IllegalArgumentException for an unknown action; it is
                    // caught and logged below.
                    PushType type = PushType.valueOf(action);
                    remoteDataSourcePush.showNotification(type, json);
                } catch (JSONException | IllegalArgumentException e) {
                    Logger.logError(e);
                }
            }
        }
    }

    @Override
    public void onNewToken(@NonNull String s) {
    }
}
