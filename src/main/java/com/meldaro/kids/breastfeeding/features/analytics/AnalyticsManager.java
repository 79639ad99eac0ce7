/*
 * Wraps Firebase Analytics, Crashlytics and Messaging behind one lazily created shared instance.
 * The constructor turns collection on for both Analytics and Crashlytics, and setEnabled later
 * switches both together. Events, screens and exceptions go straight to the matching Firebase
 * service. The messaging token is fetched asynchronously and copied to the clipboard.
 */
package com.meldaro.kids.breastfeeding.features.analytics;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.meldaro.kids.breastfeeding.support.config.Logger;

public class AnalyticsManager {

    private static AnalyticsManager instance;

    private final FirebaseAnalytics fbAnalytics;
    private final FirebaseCrashlytics fbCrashlytics;
    private final FirebaseMessaging fbMessaging;

    private AnalyticsManager(Context context) {
        fbAnalytics = FirebaseAnalytics.getInstance(context);
        fbAnalytics.setAnalyticsCollectionEnabled(true);

        fbCrashlytics = FirebaseCrashlytics.getInstance();
        fbCrashlytics.setCrashlyticsCollectionEnabled(true);
        fbMessaging = FirebaseMessaging.getInstance();
    }

    /**
     * Only the first caller's Context reaches the constructor; later calls return the existing
     * instance whatever Context they pass.
     */
    public static AnalyticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsManager(context);
        }
        return instance;
    }

    /**
     * Returns at once; the clipboard is written later from the completion listener, and nothing is
     * copied if the token request fails.
     */
    public void getToken(Context context) {
        fbMessaging.getToken()
                .addOnCompleteListener(task -> copyTokenToClipboard(context, task));
    }

    private static void copyTokenToClipboard(Context context, Task<String> task) {
        if (task.isSuccessful()) {
            String token = task.getResult();
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip;
            // The token serves both as the clip label and as its text.
            clip = ClipData.newPlainText(token, token);
            clipboard.setPrimaryClip(clip);
        }
    }

    public void setEnabled(boolean isEnabled) {
        fbCrashlytics.setCrashlyticsCollectionEnabled(isEnabled);
        fbAnalytics.setAnalyticsCollectionEnabled(isEnabled);
    }

    /**
     * Failures from logEvent, Errors included, are logged and not rethrown, so tracking does not
     * interrupt the caller.
     */
    public void trackEvent(String eventId, Bundle eventParams) {
        try {
            fbAnalytics.logEvent(eventId, eventParams);
        } catch (Exception | Error error) {
            Logger.logError(error);
        }
    }

    public void trackException(Throwable throwable) {
        fbCrashlytics.recordException(throwable);
    }

    public void trackScreen(Activity activity, String screenName, Class screenClass) {
        // Only the simple class name is reported as the screen class.
        fbAnalytics.setCurrentScreen(activity, screenName, screenClass.getSimpleName());
    }
}
