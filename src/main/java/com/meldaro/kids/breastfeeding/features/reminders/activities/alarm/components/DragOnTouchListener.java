/*
 * Turns touches on the container into a drag of the pill, kept inside a circle, and tells drop
 * targets when the pill enters, leaves or is released over them. onTouch starts a drag only if the
 * down lands on the pill. It then records the pill's origin and the allowed radius. From there,
 * moveDragViewTo follows the finger on the down and on each move, checking targets without
 * dropping. On up or cancel, checkTargets runs with dropping, and the pill snaps back to the
 * recorded origin. The radius and origin fields carry state from the down to the later events.
 */
package com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.components;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.interfaces.DropTarget;

import java.util.ArrayList;
import java.util.List;

//This class is done for tracking the pill drag and move instead of circle
public class DragOnTouchListener implements View.OnTouchListener {

    private final DragImageView dragView;

    private final int circleOffset;

    private final List<DropTarget> targets = new ArrayList<>();
    /**
     * originX and originY are set on each accepted down and put back to -1 after up or cancel.
     */
    private float originX = -1;
    private float originY = -1;
    /**
     * Recomputed on each accepted down from the container width. It keeps its last value between
     * drags.
     */
    private float radius = -1;

    public DragOnTouchListener(final DragImageView dragView, final int circleOffset) {

        this.dragView = dragView;
        this.circleOffset = circleOffset;
    }

    /**
     * For a target that overlaps the pill's hit rect, onDragEntered fires only when the target is
     * not already dragging. A dragging target that no longer overlaps gets onDragExited. With
     * shouldDrop set, an overlapping target also gets onDrop and the pill is hidden.
     * Rect.intersect shrinks hitRect to the overlap when it succeeds, so any later target in the
     * list is tested against that overlap.
     */
    private void checkTargets(final boolean shouldDrop) {

        Rect hitRect = new Rect();
        dragView.getHitRect(hitRect);
        for (final DropTarget target : targets) {

            if (hitRect.intersect(target.getRect())) {
                if (!target.isDragging()) {
                    target.onDragEntered();
                }

                if (shouldDrop) {
                    target.onDrop();
                    dragView.setVisibility(View.INVISIBLE);
                }
            } else if (target.isDragging()) {
                target.onDragExited();
            }
        }
    }

    /**
     * The event coordinates are relative to the container, which matches getHitRect's parent
     * coordinates. They are rounded to whole pixels before the test.
     */
    private boolean isTouchInView(View aView, float rowX, float rowY) {

        Rect parentRect = new Rect();
        aView.getHitRect(parentRect);

        return parentRect.contains(Math.round(rowX), Math.round(rowY));
    }

    private void moveDragViewTo(final View aView, final float rawX, final float rawY) {

        dragView.setVisibility(View.VISIBLE);

        int viewWidth = dragView.getWidth();
        int viewHeight = dragView.getHeight();

        // Unclamped placement puts the pill's centre under the finger.
        float viewPosX = rawX - (viewWidth / 2.0f);
        float viewPosY = rawY - (viewHeight / 2.0f);

        int circleCenterX = aView.getWidth() / 2;
        int circleCenterY = aView.getHeight() / 2;
        // If the finger lies farther than radius from the container's centre, the pill's centre is
        // pulled back along the same line onto the circle. With radius 250 and centre (300, 300),
        // a finger at (600, 300) is 300 away, so coef is 250/300 and the pill's centre lands at
        // (550, 300).
        float distance = (float) Math.sqrt(Math.pow(rawX - circleCenterX, 2) + Math.pow(rawY - circleCenterY, 2));
        if (distance > radius) {
            double coef = radius / distance;
            double x = (rawX - circleCenterX) * coef + circleCenterX;
            double y = (rawY - circleCenterY) * coef + circleCenterY;
            dragView.setX((float) x - viewWidth / 2.0f);
            dragView.setY((float) y - viewHeight / 2.0f);
        } else {
            dragView.setX(viewPosX);
            dragView.setY(viewPosY);
        }

        checkTargets(false);

        // While any target is highlighted the pill is hidden, so only the highlight shows. The
        // next call to this method makes the pill visible again before re-testing.
        for (final DropTarget target : targets) {

            if (target.isDragging()) {

                dragView.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    public void addTarget(final DropTarget target) {

        targets.add(target);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(final View view, final MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // Returning false leaves a down outside the pill unconsumed, and no drag starts.
            if (!isTouchInView(dragView, event.getX(), event.getY())) {

                return false;
            }

            // Container width 600 and offset 50 give (600 - 100) / 2 = 250.
            radius = (view.getWidth() - circleOffset * 2) / 2.0f;
            originX = dragView.getX();
            originY = dragView.getY();
            dragView.dragStarted();

            moveDragViewTo(view, event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            moveDragViewTo(view, event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

            // The drop test runs before the pill moves back, so it uses the release position.
            // After a successful drop the pill returns to its origin but stays invisible.
            checkTargets(true);

            dragView.setX(originX);
            dragView.setY(originY);
            originX = -1;
            originY = -1;
            dragView.dragEnded();
        }

        return true;
    }
}
