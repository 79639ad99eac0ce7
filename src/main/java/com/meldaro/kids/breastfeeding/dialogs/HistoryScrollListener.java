/*
 * Hides the callback's add-event button while the history list scrolls down and shows it again on
 * any other scroll.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import androidx.recyclerview.widget.RecyclerView;

public final class HistoryScrollListener extends RecyclerView.OnScrollListener {
    public final HistoryBottomSheetCallback callback;

    public HistoryScrollListener(HistoryBottomSheetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A positive dy means the list moved toward later items; zero, as RecyclerView reports
        // after a layout pass, counts as not scrolling down and shows the button.
        if (dy > 0) {
            callback.fabAddEvent.hide();
        } else {
            callback.fabAddEvent.show();
        }
    }
}
