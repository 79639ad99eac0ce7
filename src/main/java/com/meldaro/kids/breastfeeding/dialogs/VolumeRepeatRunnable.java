/*
 * Repeating step task behind a held volume button in DialogWidgetActivity. Each run first cancels
 * the pending task for the opposite direction. While the matching button is still pressed, it
 * changes the volume field by one step and posts the activity's runnable for the same direction
 * after 100 ms. Once the button is released, the next run posts nothing and the loop ends. Kind 0
 * decreases and any other kind increases.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

public final class VolumeRepeatRunnable implements Runnable {
    public final DialogWidgetActivity activity;
    public final int kind;

    public VolumeRepeatRunnable(DialogWidgetActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                final DialogWidgetActivity act = activity;
                // Cancelling the up task keeps both directions from stepping at once when the
                // other button was held just before.
                act.calculationHandler.removeCallbacks(act.volumeUpRunnable);
                if (act.ivSubUnit.isPressed()) {
                    AppUtils.calculateVolume(act.floatInputVolumeValue, act.formatter, false, act.isUseOz());
                    // A 100 ms delay between steps gives about ten steps per second while the
                    // button is held.
                    act.calculationHandler.postDelayed(act.volumeDownRunnable, 100);
                }
                break;
            }
            default: {
                final DialogWidgetActivity act = activity;
                act.calculationHandler.removeCallbacks(act.volumeDownRunnable);
                if (act.ivAddUnit.isPressed()) {
                    AppUtils.calculateVolume(act.floatInputVolumeValue, act.formatter, true, act.isUseOz());
                    act.calculationHandler.postDelayed(act.volumeUpRunnable, 100);
                }
                break;
            }
        }
    }
}
