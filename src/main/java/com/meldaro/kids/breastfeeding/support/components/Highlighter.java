package com.meldaro.kids.breastfeeding.support.components;

import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * Fades a view's background to a colour. Calls on one highlighter play one after another, so
 * highlight(red) then highlight(white) flashes red and returns to white.
 */
public class Highlighter {

    private static final long DURATION_MS = 300L;

    private long busyUntil;
    private int lastColor;

    public void highlight(@NonNull View view, @ColorInt int color) {
        long now = SystemClock.uptimeMillis();
        long delay = Math.max(0, busyUntil - now);
        int from = delay > 0 ? lastColor : backgroundColor(view);
        ObjectAnimator animator = ObjectAnimator.ofArgb(view, "backgroundColor", from, color);
        animator.setDuration(DURATION_MS);
        animator.setStartDelay(delay);
        animator.start();
        busyUntil = now + delay + DURATION_MS;
        lastColor = color;
    }

    private static int backgroundColor(@NonNull View view) {
        Drawable background = view.getBackground();
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
    }
}
