/*
 * A drag-only ItemTouchHelper callback for the event list: rows can move up or down but cannot be
 * swiped, and the adapter is passed on to BaseTouchCallback.
 */
package com.meldaro.kids.breastfeeding.dialogs.events.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.components.support.BaseTouchCallback;
import com.meldaro.kids.breastfeeding.features.solid.ItemTouchHelperAdapter;

public class EventTouch extends BaseTouchCallback {

    public EventTouch(ItemTouchHelperAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Zero swipe flags mean ItemTouchHelper never starts a swipe on these rows, so only
        // vertical dragging reaches the adapter.
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }
}
