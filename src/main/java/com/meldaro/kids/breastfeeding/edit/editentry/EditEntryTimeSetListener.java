/*
 * Passes a time chosen in a TimePickerDialog to the activity. The mapping is the reverse of the
 * date listener: kind 0 updates the finish time and any other kind the start time, so callers must
 * pass kinds to match.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

public final class EditEntryTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	public final int kind;
	public final BaseEditEntryActivity activity;

	public EditEntryTimeSetListener(final BaseEditEntryActivity activity, final int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}
	
	@Override
	public void onTimeSet(final TimePicker timePicker, final int hourOfDay, final int minute){
		switch (this.kind) {
			case 0:
				BaseEditEntryActivity.onFinishTimeSet(activity, timePicker, hourOfDay, minute);
				break;

			default:
				BaseEditEntryActivity.onStartTimeSet(activity, timePicker, hourOfDay, minute);
				break;
		}
	}
}
