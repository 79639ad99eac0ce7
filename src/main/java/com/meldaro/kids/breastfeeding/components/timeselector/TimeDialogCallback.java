/*
 * Receives the time picked in a TimeDialog and hands it back to the adapter, together with the
 * cell the dialog was opened from.
 */
package com.meldaro.kids.breastfeeding.components.timeselector;

import com.meldaro.kids.breastfeeding.components.support.TimeDialog;

import java.util.Date;

public final class TimeDialogCallback implements TimeDialog.OnTimeSelected{

    public final int mode;
    public final TimeSummaryAdapter adapter;
    public final TimeViewHolder viewHolder;

    public TimeDialogCallback(TimeSummaryAdapter adapter, TimeViewHolder viewHolder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onTimeSelected(Date date) {
        // Mode 0 replaces only that cell's time; any other mode treats the time as a new start or
        // end of a repeating range.
        switch (this.mode) {
            case 0:
                this.adapter.setTimeAt(this.viewHolder, date);
                return;
            default:
                this.adapter.adjustRangeTime(this.viewHolder, date);
                return;
        }
    }
}
