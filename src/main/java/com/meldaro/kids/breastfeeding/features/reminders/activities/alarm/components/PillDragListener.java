package com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.components;

import com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.interfaces.DragListener;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

/**
 * Stops the control's animations while the pill is dragged and restarts them when it is let go.
 */
public final class PillDragListener implements DragListener {
    public final AlarmControlView view;

    public PillDragListener(AlarmControlView view) {
        this.view = view;
    }

    /**
     * Each drag end restarts what the drag start stopped, unless the pill is tagged true.
     */
    @Override
    public void onDragEnded() {
        // A pill tag of true skips restarting the animations when the drag ends.
        if (!Boolean.TRUE.equals(view.pillView.getTag())) {
            view.startCircleAnimation();
            view.startPillAnimation();
        }
    }

    @Override
    public void onDragStarted() {
        // A short vibration marks that the pill has been picked up.
        AppUtils.fastVibrate(view.getContext());
        view.stopCircleAnimation();
        view.stopPillAnimation();
    }
}
