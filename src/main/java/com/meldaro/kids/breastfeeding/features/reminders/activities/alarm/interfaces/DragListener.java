/*
 * Callbacks for the start and end of a pill drag.
 */
package com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.interfaces;

public interface DragListener {

    void onDragEnded();

    void onDragStarted();
}
