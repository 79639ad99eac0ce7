/*
 * Routes taps on the sleep editing screen to one of five static picker openers on
 * EditSleepActivity. The integer mode fixed at construction picks the opener, so one listener
 * class serves every date, time and duration field.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.view.View;

public final class EditSleepClickListener implements View.OnClickListener {
public final EditSleepActivity activity;
public final int mode;

public EditSleepClickListener(EditSleepActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
}

@Override
public final void onClick(View view) {
    // Modes 0 to 3 open the start date, start time, finish date and finish time pickers. Any other
    // value, negatives included, opens the duration picker.
    switch (mode) {
        case 0:
            EditSleepActivity.openStartDatePicker(activity, view);
            return;
        case 1:
            EditSleepActivity.openStartTimePicker(activity, view);
            return;
        case 2:
            EditSleepActivity.openFinishDatePicker(activity, view);
            return;
        case 3:
            EditSleepActivity.openFinishTimePicker(activity, view);
            return;
        default:
            EditSleepActivity.openDurationPicker(activity, view);
            return;
    }
}
}
