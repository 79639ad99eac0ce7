package com.meldaro.kids.breastfeeding.components.support;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps OrientationRecyclerView.isScrolling true while the list is dragged or settling.
 */
public final class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    private final OrientationRecyclerView recyclerView;

    /**
     * The listener must be added to this same list, or the flag follows another list's scrolling.
     */
    public RecyclerScrollListener(@NonNull OrientationRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
        // Dragging and settling both count as scrolling; only idle clears the flag.
        recyclerView.isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
    }
}
