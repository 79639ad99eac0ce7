/*
 * Deferred end action for an edit screen: kind 0 closes without saving, 1 saves then closes, and
 * any other value deletes then closes, each through BaseEditEntryActivity.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

public final class EditEntryActionRunnable implements Runnable {
	public final int kind;
	public final BaseEditEntryActivity activity;

	public EditEntryActionRunnable(final BaseEditEntryActivity activity, final int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}
	
	@Override
	public void run(){
		switch (this.kind) {
			case 0:
				activity.finish();
				break;

			case 1:
				BaseEditEntryActivity.saveAndFinish(activity);
				break;

			default:
				BaseEditEntryActivity.deleteAndFinish(activity);
				break;
		}
	}
}
