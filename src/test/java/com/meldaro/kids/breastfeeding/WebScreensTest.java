package com.meldaro.kids.breastfeeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meldaro.kids.breastfeeding.features.faq.FAQActivity;
import com.meldaro.kids.breastfeeding.features.settings.SettingsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import parseserver.ParseServer;

/** The FAQ page from the drawer, in the app's web screen. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Test
    public void faqFromTheDrawerLoadsTheAppsPageOrSaysThereIsNoConnection() throws Exception {
        ParseServer.start(1337);
        StartTest.skipTutorial();
        BreastFeedingActivity main = (BreastFeedingActivity) StartTest.launchMain();
        SettingsTest.pickInDrawer(main, R.id.nav_faq, Void.class);
        Intent faq = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(FAQActivity.class.getName(), faq.getComponent().getClassName());

        FAQActivity page = (FAQActivity) AppLauncher.launch(FAQActivity.class, faq);
        for (int i = 0; i < 500 && Shadows.shadowOf(page.webView).getLastLoadedUrl() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // the page for the app's language can't be checked here, so the English one is shown
        assertEquals(page.getUrl("en"), Shadows.shadowOf(page.webView).getLastLoadedUrl());

        BreastFeedingApplication.setIsOnline(false);
        Activity offline = AppLauncher.launch(FAQActivity.class, faq);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.no_connection).getVisibility());
        assertNull(Shadows.shadowOf(((FAQActivity) offline).webView).getLastLoadedUrl());
    }
}
