/*
 * Sets ItemTouchHelper drag rules for a list whose first and last positions act as fixed ends. No
 * row can be dropped onto either end, the last row can't be dragged at all, and swiping is turned
 * off.
 */
package com.meldaro.kids.breastfeeding.main.fragment.components;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.components.support.BaseTouchCallback;
import com.meldaro.kids.breastfeeding.features.solid.ItemTouchHelperAdapter;

public class WidgetDragCallback extends BaseTouchCallback {

    public WidgetDragCallback(@Nullable ItemTouchHelperAdapter adapter) {
        super(adapter);
    }

    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView,
                               @NonNull RecyclerView.ViewHolder current,
                               RecyclerView.ViewHolder target) {
        // For example, with 5 items, targets at positions 0 and 4 are refused and positions 1 to 3
        // are accepted.
        return target.getAdapterPosition() != 0
                && target.getAdapterPosition() != recyclerView.getAdapter().getItemCount() - 1;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        // With 5 items, position 0 gets only DOWN, positions 1 to 3 get UP and DOWN, and position
        // 4 gets neither because DOWN needs a row below it.
        if (viewHolder.getAdapterPosition() > 0 && viewHolder.getAdapterPosition()
                != recyclerView.getAdapter().getItemCount() - 1) {
            dragFlags |= ItemTouchHelper.UP;
        }
        if (recyclerView.getAdapter().getItemCount() > viewHolder.getAdapterPosition() + 1) {
            dragFlags |= ItemTouchHelper.DOWN;
        }
        // The swipe argument is 0, so no swipe direction is enabled.
        return makeMovementFlags(dragFlags, 0);
    }
}
