/*
 * Routes RecyclerView drag and swipe gestures to an ItemTouchHelperAdapter. A move passes the
 * source and target adapter positions to onItemMove, and a swipe passes the swiped position to
 * onItemDismiss. Swiping is enabled, but long-press drag is off, so a drag starts only through an
 * explicit startDrag call. getMovementFlags is left to subclasses.
 */
package com.meldaro.kids.breastfeeding.components.support;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.features.solid.ItemTouchHelperAdapter;

public abstract class BaseTouchCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;

    public BaseTouchCallback(@Nullable final ItemTouchHelperAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(@NonNull final RecyclerView recyclerView, @NonNull final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was accepted, so it keeps dragging the
        // holder from its new position.
        return true;
    }

    @Override
    public void onSwiped(@NonNull final RecyclerView.ViewHolder viewHolder, final int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

}
