package com.meldaro.kids.breastfeeding.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.Feed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Collections;
import java.util.concurrent.Callable;

/** A left feed timer started and stopped with the intent the dashboard's feed button sends. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    private static Intent click(int babyId) {
        Application app = RuntimeEnvironment.getApplication();
        TimeService.notifyServiceFor(app, ButtonType.LEFT, ActivityType.ACTIVITY_TYPE_FEED.id, babyId, TimeServiceAction.CLICK);
        return Shadows.shadowOf(app).getNextStartedService();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 50 && !done.call(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    @Test
    public void leftTimerSavesTheFeed() throws Exception {
        ServiceController<TimeService> controller = Robolectric.buildService(TimeService.class).create();
        TimeService service = controller.get();
        int babyId = service.breastFeedingSettings.getCurrentBabyId();
        controller.withIntent(click(babyId)).startCommand(0, 1);
        await(() -> service.dataRepository.getServiceData().size() == 1);

        Thread.sleep(2000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        controller.withIntent(click(babyId)).startCommand(0, 2);
        await(() -> service.dataRepository.getServiceData().isEmpty());

        Feed feed = service.dataRepository.getLastFeedOfType(Collections.singletonList(ButtonType.LEFT.position));
        assertNotNull(feed);
        assertEquals(ButtonType.LEFT.position, feed.type);
        assertTrue(feed.duration >= 2);
    }
}
