package com.meldaro.kids.breastfeeding.features.notification;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import parseserver.ParseServer;

/** Push messages reach the app through the Firebase messaging service it registers. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    /**
     * Everything posted through the NotificationManager during this test.
     */
    private static List<Notification> posted() {
        Context app = RuntimeEnvironment.getApplication();
        return Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    /** The title of the posted notification with this text. */
    private static String titleOf(String text) {
        for (Notification notification : posted()) {
            if (text.equals(text(notification, Notification.EXTRA_TEXT))) {
                return text(notification, Notification.EXTRA_TITLE);
            }
        }
        throw new AssertionError("not posted: " + text);
    }

    private static String text(Notification notification, String key) {
        // String.valueOf turns a missing extra into "null" instead of throwing, so a notification
        // without text simply fails the match.
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    @Test
    public void inviteAndNotificationMessagesAreShown() throws Exception {
        // Started before the app is launched on its first start below.
        ParseServer.start(1337);
        StartTest.skipTutorial();
        StartTest.launchMain();
        Context app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // This checks that the manifest routes MESSAGING_EVENT to PushService. After that the
        // service is driven directly through onMessageReceived.
        assertEquals(PushService.class.getName(),
                app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);
        PushService service = Robolectric.buildService(PushService.class).create().get();

        Bundle data = new Bundle();
        // A data message: the payload is JSON under "data", and the action INVITE is shown with
        // the invite title.
        data.putString("data", "{\"action\":\"INVITE\",\"alert\":\"dad@example.com shares Ann with you\"}");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(app.getString(R.string.gcm_message_title), titleOf("dad@example.com shares Ann with you"));

        Bundle notification = new Bundle();
        // Firebase treats a bundle with "gcm.n.e" set to "1" as a notification message, so
        // RemoteMessage.getNotification() carries the body.
        notification.putString("gcm.n.e", "1");
        notification.putString("gcm.notification.body", "News");
        service.onMessageReceived(new RemoteMessage(notification));
        assertEquals(app.getString(R.string.notification_title), titleOf("News"));
        // Two posts so far. The two messages below must leave this count as it is.
        int shown = posted().size();

        // a data message without an action posts nothing
        data.putString("data", "{\"alert\":\"no action\"}");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(shown, posted().size());

        // nor does one whose action the app does not know
        data.putString("data", "{\"action\":\"UNKNOWN\",\"alert\":\"unknown action\"}");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(shown, posted().size());
    }
}
