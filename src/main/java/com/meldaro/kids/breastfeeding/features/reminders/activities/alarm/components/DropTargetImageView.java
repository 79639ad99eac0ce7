/*
 * Image view that acts as a drop target. It keeps its own dragging flag, which DragOnTouchListener
 * reads to choose between enter and exit calls. Each event goes on to one optional
 * DropTargetDragListener.
 */
package com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.components;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.interfaces.DropTarget;
import com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.interfaces.DropTargetDragListener;

class DropTargetImageView extends AppCompatImageView implements DropTarget {

    public DropTargetDragListener dragListener;

    public boolean dragging = false;

    public DropTargetImageView(final Context context, final AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    public final Rect getRect() {

        Rect r = new Rect();
        getHitRect(r);
        return r;
    }

    @Override
    public final boolean isDragging() {

        return dragging;
    }

    @Override
    public final void onDragEntered() {

        // The flag is set before the listener runs, so isDragging already reports true inside the
        // callback.
        dragging = true;

        if (dragListener != null) {
            dragListener.onDragEntered();
        }
    }

    @Override
    public final void onDragExited() {

        dragging = false;

        if (dragListener != null) {
            dragListener.onDragExited();
        }
    }

    @Override
    public final void onDrop() {

        // A drop clears the flag without calling the listener's onDragExited.
        dragging = false;

        if (dragListener != null) {
            dragListener.onDrop();
        }
    }

    @Override
    public final void setDragListener(DropTargetDragListener target) {

        dragListener = target;
    }
}
