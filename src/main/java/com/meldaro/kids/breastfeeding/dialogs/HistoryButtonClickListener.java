/*
 * Click handler for the history bottom sheet: kind 0 routes the click to the callback's header
 * handler, and every other kind routes it to the close handler.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.view.View;

public final class HistoryButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final HistoryBottomSheetCallback callback;

    public HistoryButtonClickListener(HistoryBottomSheetCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                callback.handleHeaderClick(v);
                break;
            default:
                callback.handleCloseClick(v);
                break;
        }
    }
}
