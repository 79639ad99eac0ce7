/*
 * Touch callback for a list that can be reordered by dragging up or down but cannot be swiped. It
 * uses the same base callback and adapter interface as TouchCallback.
 */
package com.meldaro.kids.breastfeeding.features.solid;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.components.support.BaseTouchCallback;

public class CustomActivitiesTouchCallback extends BaseTouchCallback {

    public CustomActivitiesTouchCallback(@NonNull ItemTouchHelperAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getMovementFlags(
        @NonNull RecyclerView recyclerView,
        @NonNull RecyclerView.ViewHolder viewHolder
    ) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Zero disables swiping in every direction.
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

}
