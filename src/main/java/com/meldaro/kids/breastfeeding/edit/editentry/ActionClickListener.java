/*
 * Forwards a click to one of EditFeedActivity's static handlers, chosen by the kind given at
 * construction: 0 additional info, 1 pump switch, 2 volume down, and any other value volume up, so
 * one class serves several buttons.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
	public final int kind;
	public final EditFeedActivity activity;

	public ActionClickListener(final EditFeedActivity activity, final int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View view){
		switch (this.kind) {
			case 0:
				EditFeedActivity.onAdditionalInfoClick(activity, view);
				break;

			case 1:
				EditFeedActivity.onPumpSwitchClick(activity, view);
				break;

			case 2:
				EditFeedActivity.onVolumeDownClick(activity, view);
				break;

			default:
				EditFeedActivity.onVolumeUpClick(activity, view);
				break;
		}
	}
}
