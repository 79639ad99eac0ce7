package com.meldaro.library.common.animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AbstractAnimationTest {

    /**
     * Uses the platform fade-in, so only AbstractAnimation's play logic is under test.
     */
    static class FadeIn extends AbstractAnimation {
        FadeIn(Activity activity, View view) {
            super(activity, view);
        }

        @Override
        public int getAnimationResource() {
            return android.R.anim.fade_in;
        }
    }

    @Test
    public void playRunsTheActionOnlyAfterTheAnimationEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        AtomicInteger runs = new AtomicInteger();

        // The action must not run during play itself.
        new FadeIn(activity, view).play(runs::incrementAndGet);
        assertEquals(0, runs.get());

        // Advances the main looper 2 s, well past the fade-in, so the end callback runs the action
        // exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, runs.get());
    }
}
