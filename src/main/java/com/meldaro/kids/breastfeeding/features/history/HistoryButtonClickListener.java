/*
 * Forwards a click to one of three static HistoryActivity handlers, chosen by the action index
 * fixed at construction.
 */
package com.meldaro.kids.breastfeeding.features.history;

import android.view.View;

// Routes a click to one of the activity's handlers, chosen by the action index.
public final class HistoryButtonClickListener implements View.OnClickListener {
    public final int action;
    public final HistoryActivity activity;

    public HistoryButtonClickListener(HistoryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                HistoryActivity.onInitClick(activity, view);
                break;
            case 1:
                HistoryActivity.onOtherInitClick(activity, view);
                break;
            // Any index other than 0 or 1 lands here, so an unexpected action still runs the
            // create handler rather than being ignored.
            default:
                HistoryActivity.onCreateClick(activity, view);
                break;
        }
    }
}
