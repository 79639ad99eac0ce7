/*
 * Forwards a time chosen in a TimePickerDialog to the start-time or finish-time handler on
 * EditSleepActivity, chosen by the mode given at construction.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

public final class EditSleepTimeSetListener implements TimePickerDialog.OnTimeSetListener {
public final EditSleepActivity activity;
public final int mode;

public EditSleepTimeSetListener(EditSleepActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
}

@Override
public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
    // Here mode 0 means the finish time and any other mode the start time, which differs from the
    // date listener, where 0 is the start.
    switch (mode) {
        case 0:
            EditSleepActivity.onFinishTimeSet(activity, timePicker, hourOfDay, minute);
            return;
        default:
            EditSleepActivity.onStartTimeSet(activity, timePicker, hourOfDay, minute);
            return;
    }
}
}
