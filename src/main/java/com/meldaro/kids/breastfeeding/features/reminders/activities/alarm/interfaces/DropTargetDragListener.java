/*
 * Callbacks for a dragged item entering, leaving or being dropped on a target.
 */
package com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.interfaces;

public interface DropTargetDragListener {

    void onDragEntered();

    void onDragExited();

    void onDrop();
}
