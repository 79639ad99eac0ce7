/*
 * Touch callback that allows vertical dragging to reorder and horizontal swiping toward start or
 * end. This differs from the drag-only callback in the same package.
 */
package com.meldaro.kids.breastfeeding.features.solid;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.components.support.BaseTouchCallback;

public class TouchCallback extends BaseTouchCallback {

    public TouchCallback(@NonNull ItemTouchHelperAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getMovementFlags(
        @NonNull RecyclerView recyclerView,
        @NonNull RecyclerView.ViewHolder viewHolder
    ) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // START and END are relative to layout direction, so in right-to-left layouts the swipe
        // directions mirror.
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }
}
