/*
 * Routes taps on the edit screen's date, time and duration fields to BaseEditEntryActivity's
 * static pickers by kind: 0 start date, 1 start time, 2 finish date, 3 finish time, and any other
 * value the duration picker.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.view.View;

public final class EditEntryClickListener implements View.OnClickListener {
	public final int kind;
	public final BaseEditEntryActivity activity;

	public EditEntryClickListener(final BaseEditEntryActivity activity, final int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View view){
		switch (this.kind) {
			case 0:
				BaseEditEntryActivity.showStartDatePicker(activity, view);
				break;

			case 1:
				BaseEditEntryActivity.showStartTimePicker(activity, view);
				break;

			case 2:
				BaseEditEntryActivity.showFinishDatePicker(activity, view);
				break;

			case 3:
				BaseEditEntryActivity.showFinishTimePicker(activity, view);
				break;

			default:
				BaseEditEntryActivity.openDurationPickerFromClick(activity, view);
				break;
		}
	}
}
