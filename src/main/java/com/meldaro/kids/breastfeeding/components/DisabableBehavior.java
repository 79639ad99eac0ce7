/*
 * Bottom sheet behaviour that can be switched off through the public disabled flag. Each
 * overridden callback, whether it takes a MotionEvent or a nested scroll or fling, checks the flag
 * first. When the flag is set, boolean callbacks return false and void callbacks return early, and
 * the superclass never sees the event. The flag is read on every call, so changing it takes effect
 * from the next event.
 */
package com.meldaro.kids.breastfeeding.components;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DisabableBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Stays false with the XML-inflated constructor; the no-argument constructor sets it to true.
     */
    public boolean disabled = false;

    public DisabableBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Created from code, the behaviour starts disabled, and the sheet ignores drags until disabled
     * is cleared.
     */
    public DisabableBehavior() {
        this.disabled = true;
    }



    @Override
    public final boolean a(CoordinatorLayout parent, V child, MotionEvent event) {
        return !disabled && super.a(parent, child, event);
    }

    @Override
    public final boolean b(CoordinatorLayout parent, V child, MotionEvent event) {
        return !disabled && super.b(parent, child, event);
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        return !disabled && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild,
                target, nestedScrollAxes);
    }

    /**
     * When disabled, consumed is left as passed, so nothing is reported as taken by the sheet.
     */
    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target,
                                  int dx, int dy, int[] consumed) {
        if (!disabled) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        }
    }

    @Override
    public final void b(CoordinatorLayout coordinatorLayout, V child, View target) {
        if (!disabled) {
            super.b(coordinatorLayout, child, target);
        }
    }

    @Override
    public final boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target,
                                 float velocityX, float velocityY) {
        return !disabled && super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }
}
