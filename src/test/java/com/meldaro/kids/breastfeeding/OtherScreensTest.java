package com.meldaro.kids.breastfeeding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.features.about.AboutActivity;
import com.meldaro.kids.breastfeeding.features.feedback.FeedbackFragment;
import com.meldaro.kids.breastfeeding.features.settings.SettingsFragment;
import com.meldaro.kids.breastfeeding.features.settings.SettingsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/** About from settings, feedback by e-mail from the drawer, and the rate prompt after start. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void aboutOpensFromSettings() throws Exception {
        BreastFeedingActivity main = SettingsTest.startMain().get();
        SettingsFragment settings = (SettingsFragment) SettingsTest.pickInDrawer(main, R.id.nav_tab_settings, SettingsFragment.class);
        settings.findPreference(main.getString(R.string.key_about)).performClick();
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), opened.getComponent().getClassName());

        Activity about = Robolectric.buildActivity(AboutActivity.class, opened).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.about_text_about)).getText().length() > 0);
        about.findViewById(R.id.about_text_policy).performClick();
        Intent link = Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(about.getString(R.string.link_policy), link.getDataString());

        // a long press on the header copies the push token; no push server here, so it is the one Firebase keeps
        String version = String.valueOf(about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionCode);
        Object store = ReflectionHelpers.callStaticMethod(FirebaseMessaging.class, "getStore",
                ClassParameter.from(Context.class, FirebaseApp.getInstance().getApplicationContext()));
        ReflectionHelpers.callInstanceMethod(store, "saveToken", ClassParameter.from(String.class, ""),
                ClassParameter.from(String.class, about.getString(R.string.gcm_defaultSenderId)),
                ClassParameter.from(String.class, "push-token"), ClassParameter.from(String.class, version));
        about.findViewById(R.id.about_header_share).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // The token is read off the main thread; this waits up to 100 rounds of 50 ms, about five
        // seconds, for the clip.
        for (int i = 0; i < 100 && !clipboard.hasPrimaryClip(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("push-token", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void feedbackMailCarriesTheAddressAndSubject() throws Exception {
        BreastFeedingActivity main = SettingsTest.startMain().get();
        FeedbackFragment feedback = (FeedbackFragment) SettingsTest.pickInDrawer(main, R.id.nav_feedback, FeedbackFragment.class);
        ((EditText) feedback.getView().findViewById(R.id.feedbackMessage)).setText("Hello");
        assertTrue(Shadows.shadowOf(main).clickMenuItem(R.id.main_menu_send));

        Intent chooser = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mailto: selector limits the chooser to mail apps while the send intent carries the
        // address, subject and text.
        assertEquals("mailto:", mail.getSelector().getDataString());
        assertArrayEquals(new String[]{"support@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
        String topic = main.getResources().getStringArray(R.array.feedback_topics)[0];
        // The subject is built as the build label, ": ", the first topic, then " (".
        assertTrue(subject, subject.startsWith(main.getString(R.string.str_build) + ": " + topic + " ("));
        // The free version never marks the subject as Premium.
        assertFalse(subject.contains("Premium"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hello\n"));
    }

    private static void addFeeds(BreastFeedingActivity main, int count) {
        for (int i = 0; i < count; i++) {
            main.dataRepository.saveFeed(new Feed(-1, new Date(), 600, ButtonType.LEFT, 0, false, 1, ""));
        }
    }

    private static void startedDaysAgo(BreastFeedingActivity main, int days) {
        Calendar start = Calendar.getInstance();
        // The stored start date is moved back by the given number of days from now.
        start.add(Calendar.DAY_OF_YEAR, -days);
        main.breastFeedingSettings.setRateAppStartDate(start.getTime());
    }

    private static BreastFeedingActivity restart() throws Exception {
        // A fresh activity reads the same stored data, as on a new app start.
        BreastFeedingActivity main = Robolectric.buildActivity(BreastFeedingActivity.class, new Intent()).setup().get();
        SettingsTest.idle(3);
        return main;
    }

    @Test
    public void ratePromptAppearsAfterThreeDaysAndTenFeeds() throws Exception {
        BreastFeedingActivity main = SettingsTest.startMain().get();
        // the first check only records the start date
        assertNotNull(main.breastFeedingSettings.rateAppStartDate());
        ViewGroup panel = main.findViewById(R.id.warning_panel);
        assertEquals(0, panel.getChildCount());

        startedDaysAgo(main, 3);
        // Three days but only nine feeds: no prompt.
        addFeeds(main, 9);
        main = restart();
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.warning_panel)).getChildCount());

        addFeeds(main, 1);
        // Ten feeds but only two days: no prompt.
        startedDaysAgo(main, 2);
        main = restart();
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.warning_panel)).getChildCount());

        // Three days and ten feeds together bring the prompt.
        startedDaysAgo(main, 3);
        main = restart();
        TextView text = main.findViewById(R.id.warning_layout_text_holder);
        assertEquals(main.getString(R.string.likeOurApp), text.getText().toString());
        main.findViewById(R.id.warning_layout).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void manualEditAsksForTheStoreReviewAndFallsBackWithoutAStore() throws Exception {
        BreastFeedingActivity main = SettingsTest.startMain().get();
        // the remote value that picks the store review over the app's own prompt
        Map<String, String> remote = ReflectionHelpers.getField(FirebaseRemoteConfig.getInstance(), "values");
        // The value is written straight into Remote Config's private map, so no fetch is needed.
        remote.put("remote_config_rate_show_store_dialog", "true");
        startedDaysAgo(main, 3);
        addFeeds(main, 10);
        // Request code 104 with manual_editing set is the result that runs the rate check.
        main.onActivityResult(104, Activity.RESULT_OK, new Intent().putExtra("manual_editing", true));
        SettingsTest.idle(2);
        // the Play review library finds no store here: its request fails and the app asks itself
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.do_you_like_our_app),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The app's own fallback dialog does not mark the rate dialog as shown.
        assertFalse(main.breastFeedingSettings.rateDialogIsShowed());
    }

    @Test
    public void shareAndOtherAppsFromTheDrawer() throws Exception {
        BreastFeedingActivity main = SettingsTest.startMain().get();
        // Void.class is passed because these items open no fragment.
        SettingsTest.pickInDrawer(main, R.id.nav_share, Void.class);
        Intent share = Shadows.shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.feed_share_text)));
        // The shared file goes out through the app's FileProvider authority.
        assertEquals("com.meldaro.kids.breastfeeding.file.provider", share.getData().getAuthority());

        SettingsTest.pickInDrawer(main, R.id.nav_other_apps, Void.class);
        Intent market = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(BreastFeedingApplication.MARKET.linkToAllApps, market.getDataString());
    }
}
