/*
 * Extends Scroller so that each scroll started with an explicit duration runs for that duration
 * times a settable factor. The factor starts at 1, which leaves durations unchanged until
 * setScrollDurationFactor is called.
 */
package com.meldaro.kids.breastfeeding.support.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollerCustomDuration extends Scroller {

    private double scrollFactor = 1;

    @SuppressWarnings("unused")
    public ScrollerCustomDuration(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public ScrollerCustomDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("unused")
    public ScrollerCustomDuration(Context context, Interpolator interpolator,
                                  boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * Set the factor by which the duration will change
     */
    @SuppressWarnings("unused")
    public void setScrollDurationFactor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The scaled value is truncated to an int: 333 ms with factor 1.5 becomes 499.5 and then
        // 499 ms.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }

}
