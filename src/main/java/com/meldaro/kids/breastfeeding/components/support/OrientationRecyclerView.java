/*
 * A RecyclerView that intercepts a move only along an axis its layout manager can scroll, leaving
 * cross-axis drags to its children. It records the down position, compares the horizontal and
 * vertical distance from that point on each move, and asks the layout manager whether the dominant
 * axis scrolls. A RecyclerScrollListener is attached at construction, and isScrolling is public.
 */
package com.meldaro.kids.breastfeeding.components.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class OrientationRecyclerView extends RecyclerView {

    private float lastXcoord = 0;
    private float lastYcoord = 0;
    public boolean isScrolling = false;

    public OrientationRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public OrientationRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrientationRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnScrollListener(new RecyclerScrollListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final LayoutManager lm = getLayoutManager();
        // Without a layout manager there is no axis to test, so the default interception runs.
        if (lm == null) {
            return super.onInterceptTouchEvent(event);
        }
        int action = event.getActionMasked();
        boolean intercepted = true;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastXcoord = event.getX();
                lastYcoord = event.getY();
                // A touch that lands while isScrolling is set is passed on as a copy relabelled
                // ACTION_UP.
                if(isScrolling) {
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_UP);
                    return super.onInterceptTouchEvent(cancelEvent);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float ydistance = Math.abs(event.getY() - lastYcoord);
                float xdistance = Math.abs(event.getX() - lastXcoord);
                // Example: a move 30 px down and 10 px right on a horizontal list gives 30 > 10,
                // so canScrollVertically() decides. It returns false, so the event is not
                // intercepted.
                intercepted = ydistance > xdistance ? lm.canScrollVertically() : lm.canScrollHorizontally();
        }
        if (!intercepted) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
