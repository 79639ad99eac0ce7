package com.meldaro.kids.breastfeeding.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.features.tutorial.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import parseserver.ParseServer;

/** The dashboard's left feed button starts a timer; pressed again, it stops it and the feed is saved. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    private static Activity launch(Class<? extends Activity> type) {
        Activity activity = Robolectric.buildActivity(type, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Clicks the button; returns the intent it sends to TimeService (Robolectric runs no started service). */
    private static Intent click(Activity main) {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
        main.findViewById(R.id.left_button).performClick();
        Intent intent = app.getNextStartedService();
        assertEquals(TimeService.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 50 && !done.call(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.call());
    }

    @Test
    public void leftFeedButtonTimesAndSavesTheFeed() throws Exception {
        ParseServer.start(1337);
        Activity tutorial = launch(TutorialActivity.class);
        tutorial.findViewById(R.id.start_button).performClick();
        ShadowLooper.idleMainLooper();
        tutorial.findViewById(R.id.btn_skip).performClick();
        ShadowLooper.idleMainLooper();
        Activity main = launch(BreastFeedingActivity.class);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }

        ServiceController<TimeService> controller = Robolectric.buildService(TimeService.class).create();
        TimeService service = controller.get();
        controller.withIntent(click(main)).startCommand(0, 1);
        await(() -> service.dataRepository.getServiceData().size() == 1);
        Thread.sleep(2000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        controller.withIntent(click(main)).startCommand(0, 2);
        await(() -> service.dataRepository.getServiceData().isEmpty());

        Feed feed = service.dataRepository.getLastFeedOfType(Collections.singletonList(ButtonType.LEFT.position));
        assertNotNull(feed);
        assertEquals(ButtonType.LEFT.position, feed.type);
        assertTrue(feed.duration >= 2);
    }
}
