/*
 * Base RecyclerView adapter for an editable list of event entries, with the entries chosen for a
 * widget shown first and rows reordered by dragging a handle. The constructor builds the display
 * list once. onItemMove then reorders that same list in place, and getSelectedItems reads the
 * chosen entries back in their current order for the last-events and history widgets. Matching
 * goes through checkIfContains, which subclasses may override. Dragging only works after
 * setTouchHelper has supplied the ItemTouchHelper.
 */
package com.meldaro.kids.breastfeeding.main.widgets.data.support.adapters.events;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.solid.ItemTouchHelperAdapter;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetTypes;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import widgets.events.EventViewHolder;

public abstract class BaseEventsAdapter<T> extends RecyclerView.Adapter<EventViewHolder> implements ItemTouchHelperAdapter {

    public final MainWidgetTypes widgetType;

    // Base data
    public final List<Integer> itemPositions = new ArrayList<>();
    private final List<T> items;
    public final List<T> selectedItems;

    // Handlers
    private ItemTouchHelper touchHelper;

    public BaseEventsAdapter(@NonNull List<T> items, @NonNull List<T> selectedItems, @NonNull MainWidgetTypes widgetType) {
        this.widgetType = widgetType;
        // sortItems calls the overridable checkIfContains before the subclass constructor has run,
        // so an override must not depend on subclass fields.
        this.items = sortItems(items, selectedItems);
        this.selectedItems = selectedItems;
    }

    public abstract DataRepository dataRepository();

    // -------------
    // Data
    // -------------

    private List<T> sortItems(List<T> items, List<T> selectedItems) {
        // Example: items [A, B, C] with selected [C] give [C, A, B]. An entry already matched is
        // skipped, so a duplicate in items appears only once.
        List<T> sortedList = new ArrayList<>(selectedItems);
        for (T item : items){
            if (!checkIfContains(sortedList, item)){
                sortedList.add(item);
            }
        }
        return sortedList;
    }

    public boolean checkIfContains(List<T> list, @NonNull T item) {
        return list.contains(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    public List<T> getItems() {
        return items;
    }

    @NonNull
    public List<T> getSelectedItems() {
        // For these two widget types the order comes from the dragged display list: items [C, B,
        // A] with selected [A, C] return [C, A]. Other types get the selected list exactly as
        // passed in.
        if (widgetType == MainWidgetTypes.WIDGET_LAST_EVENTS || widgetType == MainWidgetTypes.WIDGET_HISTORY){
            List<T> originItems = new ArrayList<>();
            for (T item : getItems()){
                if (checkIfContains(selectedItems, item)){
                    originItems.add(item);
                }
            }
            return originItems;
        } else {
            return selectedItems;
        }
    }

    // -------------
    // Drag
    // -------------

    @SuppressLint("ClickableViewAccessibility")
    public final void initializeDrag(@NonNull final EventViewHolder holder){
        holder.dragHandle.setVisibility(View.VISIBLE);
        // Dragging starts as soon as the handle is pressed
        holder.dragHandle.setOnTouchListener((view, event) -> {
            // Only the initial press starts a drag; other actions return false so they are not
            // consumed here.
            if (event.getAction() != MotionEvent.ACTION_DOWN){
                return false;
            }
            if (touchHelper != null){
                touchHelper.startDrag(holder);
            }
            return true;
        });
    }

    public void setTouchHelper(@NonNull ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    // -------------
    // Drag actions
    // -------------

    @Override
    public void onItemDismiss(int adapterPosition) {
        // Rebinding puts a swiped row back in place; the entry stays in the list.
        notifyItemChanged(adapterPosition);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps shift each row between the two positions by one. Moving 0 to 2 in [A, B,
        // C] gives [B, A, C] and then [B, C, A], which matches what notifyItemMoved announces.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(getItems(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(getItems(), i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    // -------------
    // Constants
    // -------------

    public int getLayoutResId() {
        return R.layout.item_edit_event;
    }
}
