/*
 * Steps the volume field one increment at a time and reposts itself every 100 ms for as long as
 * its button is held; kind 0 steps down and any other kind steps up.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

public final class VolumeStepRunnable implements Runnable {
	public final int kind;
	public final EditFeedActivity activity;

	public VolumeStepRunnable(final EditFeedActivity activity, final int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}
	
	// Repeats the volume step while the button stays pressed
	@Override
	public void run(){
		switch (kind) {
			case 0:
			{
				// The other direction's pending step is cancelled first, so starting one direction
				// stops a running loop in the other.
				activity.calculationHandler.removeCallbacks(activity.volumeUpRunnable);
				// Once the button is released the runnable is not reposted, which ends the loop.
				if (activity.ivVolumeDown.isPressed()) {
					AppUtils.calculateVolume(activity.fietVolumeValue, activity.formatter, false, activity.isUsingOz);
					activity.calculationHandler.postDelayed(activity.volumeDownRunnable, 100L);
				}
				return;
			}
			default:
			{
				activity.calculationHandler.removeCallbacks(activity.volumeDownRunnable);
				if (activity.ivVolumeUp.isPressed()) {
					AppUtils.calculateVolume(activity.fietVolumeValue, activity.formatter, true, activity.isUsingOz);
					activity.calculationHandler.postDelayed(activity.volumeUpRunnable, 100L);
				}
				return;
			}
		}
	}
}
