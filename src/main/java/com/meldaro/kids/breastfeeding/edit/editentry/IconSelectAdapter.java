/*
 * Shows a row of drawable icons from which at most one can be picked, keeping the pick in
 * selectedPosition, where -1 means none. Binding sizes and pads each icon, then tints it: gray
 * when unselected, and when selected either a highlight color or no tint. A tap toggles or moves
 * the selection, rebinds the affected rows through notifyItemChanged so their tint updates, and
 * tells the optional callback. In reaction mode, positions 0, 1 and 2 stand for negative, neutral
 * and positive.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.interfaces.ISomethingChanged;
import com.meldaro.kids.breastfeeding.entities.enums.Reaction;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

public class IconSelectAdapter extends RecyclerView.Adapter<IconViewHolder> {

    public static final int paddingForReaction = 32;

    private final Context context;
    private final boolean isUsingColorFilter;
    private final boolean isReactionSelect;
    /**
     * Drawable resource ids, one per position; the array length is the item count.
     */
    private final int[] itemIds;
    private final ISomethingChanged callback;
    /**
     * itemSize and itemPadding are applied as pixel values through LayoutParams and setPadding.
     */
    private final int itemSize;
    private final int itemPadding;
    /**
     * A theme attribute rather than a color, resolved through UIUtils.colorFromAttrs each time a
     * selected item is bound.
     */
    private final int selectColorRes;
    private int selectedPosition = -1;

    public IconSelectAdapter(@NonNull Context context,
                             int[] itemIds,
                             int itemSize,
                             int itemPadding,
                             @AttrRes int selectColorRes,
                             boolean isUsingColorFilter,
                             boolean isReactionSelect,
                             int selectedPosition,
                             @Nullable ISomethingChanged callback) {
        this.context = context;
        this.itemIds = itemIds;
        this.itemSize = itemSize;
        this.itemPadding = itemPadding;
        this.selectColorRes = selectColorRes;
        this.isUsingColorFilter = isUsingColorFilter;
        this.isReactionSelect = isReactionSelect;
        this.callback = callback;

        // Only a value other than -1 is copied, and the field already starts at -1, so passing -1
        // leaves nothing selected.
        if (selectedPosition != -1) {
            this.selectedPosition = selectedPosition;
        }
    }

    @Override
    public int getItemCount() {
        return itemIds.length;
    }

    /**
     * Returns null when nothing is selected or the selection is past index 2.
     */
    @Nullable
    public Reaction getReaction() {
        switch (selectedPosition) {
            case 0:
                return Reaction.NEGATIVE;
            case 1:
                return Reaction.NEUTRAL;
            case 2:
                return Reaction.POSITIVE;
        }
        return null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull IconViewHolder holder, int position) {
        final int itemId = itemIds[position];

        holder.icon.setImageDrawable(ContextCompat.getDrawable(context, itemId));

        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
        final ImageView icon = holder.icon;
        icon.setLayoutParams(layoutParams);
        icon.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);

        // With isReactionSelect, each position uses its own reaction color attribute; otherwise
        // every position uses selectColorRes. Without isUsingColorFilter, the selected icon keeps
        // its drawable's own colors.
        if (position == selectedPosition) {
            if (isUsingColorFilter) {
                final int resolvedSelectedColor = isReactionSelect ? getSelectColorByPosition(position) : selectColorRes;
                icon.setColorFilter(UIUtils.colorFromAttrs(context, resolvedSelectedColor), PorterDuff.Mode.SRC_IN);
            } else {
                icon.setColorFilter(null);
            }
        } else {
            icon.setColorFilter(UIUtils.colorFromAttrs(context, R.attr.colorSemiDarkGray), PorterDuff.Mode.SRC_IN);
        }

        // Tapping the selected icon clears the selection. Tapping another icon moves the selection
        // and rebinds both rows: for example, with 0 selected, tapping 2 rebinds 0 in gray and 2
        // highlighted. The callback runs on every tap.
        holder.itemView.setOnClickListener(v -> {
            if (position == selectedPosition) {
                selectedPosition = -1;
                notifyItemChanged(position);
            } else {
                if (selectedPosition != -1) {
                    int previousSelected = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(previousSelected);
                    notifyItemChanged(selectedPosition);
                } else {
                    selectedPosition = position;
                    notifyItemChanged(position);
                }
            }
            if (callback != null) {
                callback.somethingChangedCallback();
            }
        });
    }

    @androidx.annotation.NonNull
    @Override
    public IconViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        return new IconViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon, parent, false));
    }

    @AttrRes
    private int getSelectColorByPosition(int position) {
        switch (position) {
            case 0: return R.attr.colorNegativeReaction;
            case 1: return R.attr.colorNeutralReaction;
            case 2: return R.attr.colorPositiveReaction;
            // Positions beyond 2 return -1 instead of an attribute id.
            default: return -1;
        }
    }
}
