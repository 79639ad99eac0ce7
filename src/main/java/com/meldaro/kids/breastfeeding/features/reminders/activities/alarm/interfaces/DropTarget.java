/*
 * A drop target that takes drag events itself and exposes its hit area and dragging state for hit
 * tests.
 */
package com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.interfaces;

import android.graphics.Rect;

public interface DropTarget extends DropTargetDragListener {

    Rect getRect();

    boolean isDragging();

    void setDragListener(DropTargetDragListener dragListener);
}
