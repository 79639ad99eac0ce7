package com.meldaro.kids.breastfeeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.meldaro.kids.breastfeeding.features.analytics.AnalyticsManager;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.ValidationException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The free version on a later start: the banner and the consent check. The full version has
 * neither. AppMetrica starts with the app; the analytics opt-out turns collection off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FreeVersionTest.ConsentRequired.class, FreeVersionTest.FormAvailable.class})
public class FreeVersionTest {

    @Before
    public void skipTutorial() {
        // The count is static and so outlives a test; it is reset here so each test sees only its
        // own form shows.
        ConsentRequired.shown = 0;
        StartTest.skipTutorial();
    }

    private static BreastFeedingActivity launchMain() throws Exception {
        Activity main = AppLauncher.launch(BreastFeedingActivity.class, new Intent());
        // Twenty rounds of a 100 ms sleep and a main looper idle, about two seconds, let work
        // finished on other threads, such as the consent check and the banner load, post back
        // before the asserts run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return (BreastFeedingActivity) main;
    }

    /** The banner container: the content view's child tagged with the main screen's ad unit id. */
    private static View banner(Activity main) {
        ViewGroup content = main.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // The first child with a String tag is taken, and null is returned when no child has
            // one.
            if (content.getChildAt(i).getTag() instanceof String) return content.getChildAt(i);
        }
        return null;
    }

    private static boolean bannerLoadRequested() {
        // The banner request is seen only through this log tag and message prefix, so renaming
        // either makes this check false.
        return ShadowLog.getLogsForTag("InterstitialHolder").stream().anyMatch(log -> log.msg.startsWith("banner load"));
    }

    @Test
    public void freeVersionShowsTheBannerAndTheConsentForm() throws Exception {
        BreastFeedingActivity main = launchMain();
        View banner = banner(main);
        assertNotNull(banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(bannerLoadRequested());
        assertEquals(1, ConsentRequired.shown);
    }

    @Test
    public void fullVersionHasNoBannerAndNoConsentCheck() throws Exception {
        // This is set before launch so the activity reads the full version while it is created.
        BreastFeedingApplication.breastFeedingSettings.setFullVersion(true);
        BreastFeedingActivity main = launchMain();
        // The container still exists in the full version but is GONE; if it were absent, banner()
        // would return null and this line would throw.
        assertEquals(View.GONE, banner(main).getVisibility());
        assertFalse(bannerLoadRequested());
        assertEquals(0, ConsentRequired.shown);
    }

    @Test
    public void appMetricaIsActivatedAtStart() throws Exception {
        // the application activates it in its own thread; until then it refuses events
        for (int i = 0; ; i++) {
            try {
                AppMetrica.reportEvent("start");
                return;
            } catch (ValidationException notYet) {
                // There are 51 tries, about five seconds, before the last ValidationException is
                // rethrown.
                if (i == 50) throw notYet;
                Thread.sleep(100);
            }
        }
    }

    @Test
    public void optOutTurnsAnalyticsOff() {
        Context app = RuntimeEnvironment.getApplication();
        AnalyticsManager.getInstance(app).setEnabled(false);
        // The default is the opposite of the expected value, so a key that was never written fails
        // the assert.
        assertFalse(app.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE)
                .getBoolean("firebase_crashlytics_collection_enabled", true));
        AnalyticsManager.getInstance(app).setEnabled(true);
        assertTrue(app.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE)
                .getBoolean("firebase_crashlytics_collection_enabled", false));
    }

    /** The consent service of a user in a region where consent is still required. */
    @Implements(ConsentInformation.class)
    public static class ConsentRequired {
        static int shown;

        @Implementation
        protected int getConsentStatus() {
            // REQUIRED together with an available form is the state in which the app loads and
            // shows the form.
            return ConsentInformation.ConsentStatus.REQUIRED;
        }

        @Implementation
        protected boolean isConsentFormAvailable() {
            return true;
        }
    }

    /** A consent form loads; showing it is counted. */
    @Implements(UserMessagingPlatform.class)
    public static class FormAvailable {
        @Implementation
        protected static void loadConsentForm(Context context, UserMessagingPlatform.OnConsentFormLoadSuccessListener onSuccess,
                                              UserMessagingPlatform.OnConsentFormLoadFailureListener onFailure) {
            // The form is a lambda whose show only counts; the dismissal listener is never called.
            onSuccess.onConsentFormLoadSuccess((ConsentForm) (activity, onDismissed) -> ConsentRequired.shown++);
        }
    }
}
