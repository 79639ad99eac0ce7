/*
 * Forwards a date picked in a DatePickerDialog to the start-date or finish-date handler on
 * EditSleepActivity, chosen by the mode given at construction.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class EditSleepDateSetListener implements DatePickerDialog.OnDateSetListener {
public final EditSleepActivity activity;
public final int mode;

public EditSleepDateSetListener(EditSleepActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
}

@Override
public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
    // Only mode 0 means the start date; every other mode goes to the finish handler. The month is
    // passed on exactly as DatePicker reports it, which is zero-based.
    switch (mode) {
        case 0:
            EditSleepActivity.onStartDateSet(activity, datePicker, year, month, dayOfMonth);
            return;
        default:
            EditSleepActivity.onFinishDateSet(activity, datePicker, year, month, dayOfMonth);
            return;
    }
}
}
