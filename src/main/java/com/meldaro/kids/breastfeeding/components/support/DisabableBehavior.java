/*
 * A BottomSheetBehavior that, when locked, ignores user touches and nested scrolls so the user
 * cannot drag the sheet. Each touch and nested-scroll override calls the superclass only while
 * locked is false. Otherwise, hooks that return a boolean report false and void hooks do nothing.
 * Only the no-argument constructor locks, and nothing unlocks.
 */
package com.meldaro.kids.breastfeeding.components.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class DisabableBehavior<V extends View> extends BottomSheetBehavior<V> {

    public DisabableBehavior() {
        super();
        setLocked();
    }

    /**
     * This constructor runs when the behavior is inflated from layout attributes. It leaves locked
     * false, so the behavior acts like a plain BottomSheetBehavior.
     */
    public DisabableBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The field initializer runs before the constructor body, so this false does not undo
     * setLocked() in the no-argument constructor.
     */
    private boolean locked = false;

    private void setLocked(){
        this.locked = true;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        return !locked ? super.onInterceptTouchEvent(parent, child, event) : false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, float velocityX, float velocityY) {
        return !locked ? super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY) : false;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        if(!locked)       super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes) {
        // Returning false declines the nested scroll, so CoordinatorLayout does not send this
        // behavior the later pre-scroll, pre-fling and stop calls for that gesture.
        return !locked ? super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes) : false;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target) {
        if(!locked)       super.onStopNestedScroll(coordinatorLayout, child, target);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        return !locked ? super.onTouchEvent(parent, child, event) : false;
    }

}
