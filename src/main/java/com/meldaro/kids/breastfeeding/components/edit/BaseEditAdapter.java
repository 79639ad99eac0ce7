/*
 * Base RecyclerView adapter for an editable list whose rows can be reordered by dragging and shown
 * or hidden with a checkbox. The adapter holds the entities in display order, and subclasses
 * persist each changed entity through `update`. A drag starts when the handle is touched down and
 * goes through the `ItemTouchHelper` set by `setTouchHelper`. Moves swap neighbours and write the
 * new positions. Each checkbox change runs `checkLastCheckbox`, which can lock a checkbox through
 * `canBeDisabled`.
 */
package com.meldaro.kids.breastfeeding.components.edit;

import app.sync.TypedDispatcher;

import app.listeners.ForwardingTouchListener;
import app.listeners.ListEntityCheckListener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.entities.db.ListEntity;
import com.meldaro.kids.breastfeeding.features.solid.ItemTouchHelperAdapter;
import com.meldaro.library.common.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseEditAdapter<T extends  BaseEditHolder, K extends ListEntity> extends RecyclerView.Adapter<T> implements ItemTouchHelperAdapter {

    /**
     * List order is display order; `onItemMove` rewrites each moved entity's `position` to match.
     */
    private final List<K> listEntities = new ArrayList<>();

    private boolean isEditMode;
    private ItemTouchHelper touchHelper;

    // Entry points used by the listener and predicate classes
    public static boolean dispatchDragHandleTouch(BaseEditAdapter adapter, BaseEditHolder holder, View view, MotionEvent event) {
        return adapter.onDragHandleTouch(holder, view, event);
    }

    public static boolean dispatchIsEntityEnabled(ListEntity listEntity) {
        return isEntityEnabled(listEntity);
    }

    /**
     * The entity's `enabled` flag is also what the row checkbox shows.
     */
    private static boolean isEntityEnabled(ListEntity listEntity) {
        return listEntity.enabled;
    }

    /**
     * Swipe-to-dismiss does nothing here.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    public abstract void update(@NonNull K listEntity);

    /**
     * Stores the new state, persists it, then checks again whether a checkbox must be locked or
     * unlocked.
     */
    public void checkedChanged(@NonNull K entity, boolean checked) {
        entity.enabled = checked;
        update(entity);
        checkLastCheckbox();
    }

    public void initializeCheckBox(@NonNull CheckBox checkBox,
                                @NonNull K item,
                                int position) {
        checkBox.setVisibility(View.VISIBLE);
        // The old listener is removed before `setChecked`, so a recycled row does not fire its
        // previous item's listener while showing this item's state.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(isChecked(position));
        // A locked item (`canBeDisabled` false) shows a checkbox that cannot be toggled.
        checkBox.setEnabled(item.canBeDisabled);
        checkBox.setOnCheckedChangeListener(new ListEntityCheckListener(this, item, checkBox));
    }


    /**
     * On `ACTION_DOWN` it starts dragging this holder's row and consumes the event, even when no
     * touch helper is set. Every other action returns false.
     */
    private boolean onDragHandleTouch(BaseEditHolder holder, View view, MotionEvent event) {
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            if (touchHelper != null) {
                touchHelper.startDrag(holder);
            }
            return true;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initializeDrag(@NonNull BaseEditHolder holder) {
        holder.ivDrag.setVisibility(View.VISIBLE);
        holder.ivDrag.setOnTouchListener(new ForwardingTouchListener(this, holder, 0));
    }

    public boolean isChecked(int index) {
        return listEntities.get(index).enabled;
    }

    /**
     * If the filter leaves exactly one entity, that one is locked and its row redrawn. Otherwise
     * only the first locked entity found is unlocked, and a single `notifyDataSetChanged`
     * refreshes every row.
     */
    public void checkLastCheckbox() {
        List<K> filteredList = AppUtils.filter(listEntities, new TypedDispatcher(24));
        if (filteredList.size() == 1) {
            // if only one item is checked - disable their checkbox
            K checkedEntity = filteredList.get(0);
            checkedEntity.canBeDisabled = false;
            notifyItemChanged(listEntities.indexOf(checkedEntity));
        } else {
            for (ListEntity listEntity : listEntities) {
                if (!listEntity.canBeDisabled) {
                    listEntity.canBeDisabled = true;
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Appends without notifying, so the caller must refresh the view.
     */
    public void addAllListItem(List<K> items) {
        listEntities.addAll(items);
    }

    @Override
    public int getItemCount() {
        return listEntities.size();
    }

    @NonNull
    public K getListItem(int position) {
        return listEntities.get(position);
    }

    /**
     * Moves by repeated neighbour swaps, so the entries in between shift by one. For example,
     * moving 1 to 3 swaps (1,2) then (2,3): the item ends at 3 and the old 2 and 3 move to 1 and
     * 2. Index 2 is written twice.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(listEntities, i, i + 1);
                updateInDb(i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(listEntities, i, i - 1);
                updateInDb(i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);

    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    public void setTouchHelper(@NonNull ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    /**
     * Sets each entity's `position` to its current list index and persists both.
     */
    private void updateInDb(int fromPosition, int toPosition) {
        K fromListEntity = listEntities.get(fromPosition);
        fromListEntity.position = fromPosition;
        update(fromListEntity);

        K toListEntity = listEntities.get(toPosition);
        toListEntity.position = toPosition;
        update(toListEntity);
    }
}
