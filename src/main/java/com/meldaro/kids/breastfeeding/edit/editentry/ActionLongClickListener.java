/*
 * Forwards a long press to EditFeedActivity: kind 0 goes to the volume-down handler and any other
 * kind to volume-up, and that handler's boolean is returned as whether the press was consumed.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.view.View;

public final class ActionLongClickListener implements View.OnLongClickListener {
	public final int kind;
	public final EditFeedActivity activity;

	public ActionLongClickListener(final EditFeedActivity activity, final int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(final View view){
		switch (this.kind) {
			case 0:
				return EditFeedActivity.handleVolumeDownLongClick(activity, view);
			default:
				return EditFeedActivity.handleVolumeUpLongClick(activity, view);
		}
	}
}
