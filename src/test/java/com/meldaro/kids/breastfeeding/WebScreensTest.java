package com.meldaro.kids.breastfeeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meldaro.kids.breastfeeding.features.faq.FAQActivity;
import com.meldaro.kids.breastfeeding.features.news.NewsActivity;
import com.meldaro.kids.breastfeeding.features.settings.SettingsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import parseserver.ParseServer;

/** The FAQ page from the drawer and the news page from the main screen's menu, in the app's web screen. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Test
    public void faqAndNewsLoadTheAppsPagesOrSayThereIsNoConnection() throws Exception {
        // Started before the main screen, since the news item checked below depends on the remote
        // config.
        ParseServer.start(1337);
        StartTest.skipTutorial();
        BreastFeedingActivity main = (BreastFeedingActivity) StartTest.launchMain();
        SettingsTest.pickInDrawer(main, R.id.nav_faq, Void.class);
        Intent faq = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(FAQActivity.class.getName(), faq.getComponent().getClassName());

        FAQActivity page = (FAQActivity) AppLauncher.launch(FAQActivity.class, faq);
        // Pages load asynchronously. This idles the main looper up to 500 times with 10 ms sleeps,
        // about 5 s in all, until a URL is loaded. The assert below fails if none arrives.
        for (int i = 0; i < 500 && Shadows.shadowOf(page.webView).getLastLoadedUrl() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // the page for the app's language can't be checked here, so the English one is shown
        assertEquals(page.getUrl("en"), Shadows.shadowOf(page.webView).getLastLoadedUrl());

        // the news item shows for the remote config's news version and opens the news page
        ShadowLooper.idleMainLooper();
        android.view.MenuItem news = Shadows.shadowOf(main).getOptionsMenu().findItem(R.id.action_news);
        assertEquals(true, news.isVisible());
        assertEquals(R.drawable.ic_news_menu_new, Shadows.shadowOf(news.getIcon()).getCreatedFromResId());
        Shadows.shadowOf(main).clickMenuItem(R.id.action_news);
        Intent newsPage = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), newsPage.getComponent().getClassName());
        NewsActivity newsActivity = (NewsActivity) AppLauncher.launch(NewsActivity.class, newsPage);
        for (int i = 0; i < 500 && Shadows.shadowOf(newsActivity.webView).getLastLoadedUrl() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(newsActivity.getUrl("en"), Shadows.shadowOf(newsActivity.webView).getLastLoadedUrl());
        // once the news page has loaded, the item shows the read icon
        Shadows.shadowOf(newsActivity.webView).getWebChromeClient().onProgressChanged(newsActivity.webView, 100);
        // The options menu is rebuilt only when it is invalidated, so the icon is read after
        // invalidating and idling the looper.
        main.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        news = Shadows.shadowOf(main).getOptionsMenu().findItem(R.id.action_news);
        assertEquals(R.drawable.ic_news_menu, Shadows.shadowOf(news.getIcon()).getCreatedFromResId());

        // Going offline only after the online checks. The same FAQ intent is relaunched, so the
        // connection state is the only difference.
        BreastFeedingApplication.setIsOnline(false);
        Activity offline = AppLauncher.launch(FAQActivity.class, faq);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.no_connection).getVisibility());
        // Offline, no URL is loaded at all.
        assertNull(Shadows.shadowOf(((FAQActivity) offline).webView).getLastLoadedUrl());
    }
}
