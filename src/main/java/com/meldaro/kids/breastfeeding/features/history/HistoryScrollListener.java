/*
 * Hides the activity's add-event floating button while its list scrolls down and shows it again on
 * any other scroll.
 */
package com.meldaro.kids.breastfeeding.features.history;

import androidx.recyclerview.widget.RecyclerView;

public final class HistoryScrollListener extends RecyclerView.OnScrollListener {
    public final HistoryActivity activity;

    public HistoryScrollListener(HistoryActivity historyActivity) {
        super();
        this.activity = historyActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        HistoryActivity historyActivity = this.activity;
        // dy is the vertical delta since the last callback; a zero delta, such as after a layout
        // pass, takes the show branch.
        if (dy > 0) {
            historyActivity.fabAddEvent.hide();
        } else {
            historyActivity.fabAddEvent.show();
        }
    }
}
