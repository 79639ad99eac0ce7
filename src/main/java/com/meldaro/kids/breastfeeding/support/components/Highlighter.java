package com.meldaro.kids.breastfeeding.support.components;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * Sets a view's background colour to draw attention to it. Calls on one instance are queued, each
 * shown for a short time, so two calls in a row give a flash of the first colour that ends in the
 * second.
 */
public class Highlighter {

    private static final long STEP_MILLIS = 300;

    private long nextStart;

    public void highlight(@NonNull View view, @ColorInt int color) {
        long now = SystemClock.uptimeMillis();
        // A call made while earlier colours are still pending waits until each of those has had
        // its 300 ms.
        long delay = Math.max(0, nextStart - now);
        // Example: three calls made at once show their colours at 0, 300 and 600 ms.
        nextStart = now + delay + STEP_MILLIS;
        view.postDelayed(() -> view.setBackgroundColor(color), delay);
    }
}
