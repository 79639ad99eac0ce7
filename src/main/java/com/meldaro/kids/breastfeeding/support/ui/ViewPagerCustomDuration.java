package com.meldaro.kids.breastfeeding.support.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import com.meldaro.kids.breastfeeding.support.config.Logger;

import java.lang.reflect.Field;

/**
 * ViewPager whose page scrolls can be slowed down (or sped up) by a factor. It puts a
 * ScrollerCustomDuration in place of the pager's own scroller.
 */
public class ViewPagerCustomDuration extends ViewPager {

    private ScrollerCustomDuration scroller;

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Reads private ViewPager fields by name. The new scroller reuses the pager's own
            // interpolator, so only the duration changes.
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller = new ScrollerCustomDuration(context, (Interpolator) interpolator.get(null));
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, scroller);
        } catch (ReflectiveOperationException e) {
            // The pager keeps its own scroller, with the normal durations.
            scroller = null;
            Logger.logError(e);
        }
    }

    /**
     * 2 makes every page scroll take twice as long.
     */
    public void setScrollDurationFactor(double scrollFactor) {
        // Does nothing when the scroller could not be swapped in.
        if (scroller != null) {
            scroller.setScrollDurationFactor(scrollFactor);
        }
    }
}
