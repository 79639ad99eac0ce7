package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.notification.FirebaseNotification;
import com.meldaro.kids.breastfeeding.storages.api.remote.push.PushType;
import com.meldaro.kids.breastfeeding.storages.api.remote.push.RemoteDataSourcePush;
import com.meldaro.kids.breastfeeding.support.config.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a push message of the Parse server as a notification: the title comes from the push type,
 * the text from the message's "alert", as in a Parse push payload. A tap opens the app.
 */
public class ParsePush implements RemoteDataSourcePush {

    private final Context context;

    public ParsePush(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void showNotification(@NonNull PushType pushType, @NonNull String body) {
        String message;
        try {
            // A body that is not a JSON object is logged and dropped with no notification. A
            // missing "alert" gives empty text.
            message = new JSONObject(body).optString("alert");
        } catch (JSONException e) {
            Logger.logError(e);
            return;
        }
        // Null when the app has no launcher activity. The notification then has no tap action.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 and FLAG_UPDATE_CURRENT make every push reuse one pending intent.
        // FLAG_IMMUTABLE is required for pending intents on newer Android versions.
        PendingIntent pendingIntent = intent == null ? null : PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The channel id is fixed, so all server pushes share one channel.
        new FirebaseNotification(context,
                context.getString(pushType.titleResId),
                message,
                "breastfeeding_remote_channel",
                context.getString(R.string.breastfeeding_remote_channel_name),
                pendingIntent).showNotification();
    }
}
