/*
 * Shows a system time picker seeded with the hour and minute of a given date and reports the
 * chosen time back as a Date. show() builds one Calendar from aDate, and the picker callback
 * changes only its hour and minute before handing it to the listener. The day of aDate is
 * therefore kept.
 */
package com.meldaro.kids.breastfeeding.components.support;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import com.meldaro.kids.breastfeeding.support.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class TimeDialog {

    public interface OnTimeSelected {
        void onTimeSelected(final Date date);
    }

    private final OnTimeSelected listener;

    public TimeDialog(OnTimeSelected onTimeSelected) {
        this.listener = onTimeSelected;
    }

    public void show(Context context, Date aDate) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(aDate);
        DateUtils.clearSeconds(calendar);

        TimePickerDialog timePickerDialog = new TimePickerDialog(context, (TimePicker picker, int hourOfDay, int minute) -> {
            // The selection is reported only while the picker view is shown; otherwise it is
            // dropped.
            if (picker.isShown()) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                listener.onTimeSelected(calendar.getTime());
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(context));
        timePickerDialog.show();
    }
}
