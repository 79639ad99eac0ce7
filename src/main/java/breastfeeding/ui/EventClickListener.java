/*
 * Keeps an events adapter's selected items and their positions in step with a row's checkbox when
 * the row is clicked, then lets the holder update its own look.
 */
package breastfeeding.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.meldaro.kids.breastfeeding.main.widgets.data.support.adapters.events.BaseEventsAdapter;
import widgets.events.EventViewHolder;

/**
 * Toggles the item's selection in the events adapter owned by the holder.
 */
public final class EventClickListener implements View.OnClickListener {
    // The owner is an EventViewHolder.
    public final int kind;
    /**
     * Cast to EventViewHolder on every click, whatever kind holds.
     */
    public final Object owner;
    public final Object item;
    public final int position;

    public EventClickListener(Object owner, Object item, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Every kind takes the default branch, so kind does not change behaviour.
        switch (kind) {
            default:
                {
                    EventViewHolder holder = (EventViewHolder) owner;
                    CompoundButton checkBox = holder.checkBox;
                    // With a checked box and exactly one selection left, neither branch runs: the
                    // first needs a selection count other than 1, the second needs an unchecked
                    // box.
                    boolean checked = checkBox.isChecked();
                    BaseEventsAdapter adapter = holder.adapter;
                    // The last selected item cannot be deselected.
                    if (checked && adapter.selectedItems.size() != 1) {
                        // The boxed Integer makes remove match by value; with a List, a bare int
                        // would instead remove the element at that index.
                        adapter.selectedItems.remove(item);
                        adapter.itemPositions.remove(Integer.valueOf(position));
                        // toggleSelection gets 1 after a deselect and 2 after a select.
                        holder.toggleSelection(1);
                    } else if (!checkBox.isChecked()) {
                        adapter.selectedItems.add(item);
                        // The contains check keeps a position from being listed twice, while
                        // selectedItems.add above has no such guard.
                        if (!adapter.itemPositions.contains(position)) {
                            adapter.itemPositions.add(Integer.valueOf(position));
                        }
                        holder.toggleSelection(2);
                    }
                    return;
                }
        }
    }
}
