/*
 * Passes a date chosen in a DatePickerDialog to the activity: kind 0 updates the start date and
 * any other kind the finish date. The month arrives as the dialog gives it, zero-based as in
 * Calendar.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class EditEntryDateSetListener implements DatePickerDialog.OnDateSetListener {
	public final int kind;
	public final BaseEditEntryActivity activity;

	public EditEntryDateSetListener(final BaseEditEntryActivity activity, final int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}
	
	@Override
	public void onDateSet(final DatePicker datePicker, final int year, final int month, final int dayOfMonth){
		switch (this.kind) {
			case 0:
				BaseEditEntryActivity.onStartDateSet(activity, datePicker, year, month, dayOfMonth);
				break;

			default:
				BaseEditEntryActivity.onFinishDateSet(activity, datePicker, year, month, dayOfMonth);
				break;
		}
	}
}
