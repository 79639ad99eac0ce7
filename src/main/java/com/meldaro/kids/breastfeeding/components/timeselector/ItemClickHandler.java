/*
 * Click listener for one time cell. It passes the click, along with the cell's holder and the
 * clicked view, to the owning adapter, and a fixed mode decides which dialog opens.
 */
package com.meldaro.kids.breastfeeding.components.timeselector;

import android.view.View;

public final class ItemClickHandler implements View.OnClickListener {

    public final int mode;
    public final TimeSummaryAdapter adapter;
    public final TimeViewHolder viewHolder;

    public ItemClickHandler(TimeSummaryAdapter adapter, TimeViewHolder viewHolder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 opens the range-adjust dialog; any other value opens the single-time dialog.
        switch (this.mode) {
            case 0:
                this.adapter.showAdjustTimeDialog(viewHolder, view);
                return;
            default:
                this.adapter.showSetTimeDialog(viewHolder, view);
                return;
        }
    }
}
