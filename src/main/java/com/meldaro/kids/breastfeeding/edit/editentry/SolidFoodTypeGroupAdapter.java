/*
 * RecyclerView adapter that shows food types as tappable tiles and tracks which positions are
 * selected. Each bind paints its row from selectedPositions; a tap goes through onItemClick to
 * selectNewItem, which updates the selection, rebinds every row and fires groupChanged, then
 * suggestions are refreshed. For ButtonType.SOLID several items may be selected but one always
 * stays; for any other type a tap replaces the selection. getSelectedItems maps stored positions
 * back to enum values.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.interfaces.ISomethingChanged;
import com.meldaro.kids.breastfeeding.components.interfaces.IUpdateSuggestions;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.SolidFoodTypeEnum;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SolidFoodTypeGroupAdapter extends RecyclerView.Adapter<RowViewHolder> {

    @NonNull
    private final List<SolidFoodTypeEnum> items;
    @NonNull
    private final Context context;
    @NonNull
    private final ButtonType selectedEventType;
    @NonNull
    private final IUpdateSuggestions updateSuggestions;
    @NonNull
    private final ISomethingChanged groupChanged;

    /**
     * Positions into items in the order they were chosen; getSelectedItems returns items in this
     * same order.
     */
    private final List<Integer> selectedPositions = new ArrayList<>();

    public SolidFoodTypeGroupAdapter(@NonNull Context context,
                                     @NonNull ButtonType selectedEventType,
                                     @NonNull List<SolidFoodTypeEnum> items,
                                     @NonNull List<Integer> selectedItems,
                                     @NonNull IUpdateSuggestions updateSuggestions,
                                     @NonNull ISomethingChanged groupChanged) {
        this.context = context;
        this.selectedEventType = selectedEventType;
        this.updateSuggestions = updateSuggestions;
        this.groupChanged = groupChanged;

        // items is held as passed, while the given selected positions are copied, so taps do not
        // change the caller's list.
        this.items = items;
        if (!selectedItems.isEmpty()) {
            selectedPositions.addAll(selectedItems);
        }
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_solid_food_type_group, parent, false);
        return new RowViewHolder(itemView);
    }

    @NonNull
    public List<SolidFoodTypeEnum> getSelectedItems() {
        List<SolidFoodTypeEnum> selectedItems = new ArrayList<>();
        for (int itemPosition : selectedPositions) {
            // -1 is what getAdapterPosition returns for a holder with no position, so such an
            // entry maps to no item.
            if (itemPosition != -1) {
                selectedItems.add(items.get(itemPosition));
            }
        }
        return selectedItems;
    }

    @Override
    public void onBindViewHolder(@NonNull final RowViewHolder holder, int position) {
        final SolidFoodTypeEnum item = this.items.get(position);

        holder.itemView.setOnClickListener(null);
        Drawable d = ContextCompat.getDrawable(context, getImageRes(item));
        holder.icon.setImageDrawable(d);

        @StringRes
        int titleRes = getTitleRes(item);
        holder.text.setText(titleRes);
        holder.text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Only the selected row gets a running marquee: -1 repeats it forever, and a marquee
        // TextView scrolls only while selected or focused.
        final boolean isSelected = isSelected(position);
        holder.text.setHorizontallyScrolling(isSelected);
        holder.text.setMarqueeRepeatLimit(isSelected ? -1 : 0);
        holder.text.setFocusable(isSelected);
        holder.text.setFocusableInTouchMode(isSelected);
        holder.text.setSelected(isSelected);

        // SRC_IN keeps the background's shape and replaces its color with the selected or
        // unselected theme color.
        holder.layout.getBackground().setColorFilter(
                UIUtils.colorFromAttrs(context,
                        (isSelected ? R.attr.selectedItemColor : R.attr.unselectedItemColor)),
                PorterDuff.Mode.SRC_IN);

        // The position is read from the holder when tapped, not captured at bind time, so the tap
        // hits the right item after rows shift.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @DrawableRes
    private int getImageRes(@NonNull SolidFoodTypeEnum item) {
        return item.imageRes;
    }

    @StringRes
    private int getTitleRes(@NonNull SolidFoodTypeEnum item) {
        return item.titleRes;
    }

    private boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    private void onItemClick(RowViewHolder holder, View view) {
        selectNewItem(holder.getAdapterPosition());
        if (updateSuggestions != null) {
            updateSuggestions.updateSuggestions();
        }
    }

    private void selectNewItem(int position) {
        // Multi-select toggles the tapped position. Example: with [0, 3] selected, tapping 3
        // leaves [0]; tapping 0 then does nothing, since the last item cannot be cleared.
        if (selectedEventType == ButtonType.SOLID) {
            if (selectedPositions.contains(position)) {
                // must be min 1 selected item
                if (selectedPositions.size() != 1) {
                    // Integer.valueOf makes this remove by value; remove(int) would remove by
                    // index, and with [0, 3] index 3 would throw.
                    selectedPositions.remove(Integer.valueOf(position));
                }
            } else {
                selectedPositions.add(position);
            }
        } else {
            // Single-select: tapping any item, even the selected one, leaves only that position.
            selectedPositions.clear();
            selectedPositions.add(position);
        }
        // Every row is rebound because a tap can change the look of rows other than the tapped
        // one.
        notifyDataSetChanged();
        groupChanged.somethingChangedCallback();
    }
}
