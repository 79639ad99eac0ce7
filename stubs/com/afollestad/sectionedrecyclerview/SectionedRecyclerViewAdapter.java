/*
 * Stand-in for SectionedRecyclerViewAdapter of afollestad's sectioned-recyclerview. The served
 * 0.5.0 is built on the old support library's RecyclerView and cannot work with androidx's. This
 * one keeps the library's list shape and positions: each section that has items is shown as a
 * header row followed by its items (no footers, no collapsing); headers have view type -2.
 * Positions handed to the subclass are those of the library: onBindViewHolder gets the item's
 * adapter position as absolutePosition, getItemViewType gets the adapter position less the
 * headers up to and including its section's (position - (section + 1)).
 */
package com.afollestad.sectionedrecyclerview;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter<VH extends SectionedViewHolder>
        extends RecyclerView.Adapter<VH> {

    protected static final int VIEW_TYPE_HEADER = -2;
    protected static final int VIEW_TYPE_ITEM = -1;

    /** Adapter position of each shown header, keyed by section. */
    private final SparseIntArray headerPositions = new SparseIntArray();
    /** Section of each shown header, keyed by adapter position. */
    private final SparseIntArray headerSections = new SparseIntArray();

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section, boolean expanded);

    /**
     * Never called in this stub; the library calls it for each section's footer when footers are
     * shown.
     */
    public abstract void onBindFooterViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    public long getHeaderId(int section) {
        return RecyclerView.NO_ID;
    }

    public long getItemId(int section, int relativePosition) {
        return RecyclerView.NO_ID;
    }

    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        return VIEW_TYPE_ITEM;
    }

    /**
     * Adapter position of the section's header, or -1 when the section is not shown.
     */
    public int getSectionHeaderIndex(int section) {
        return headerPositions.get(section, -1);
    }

    /**
     * Lays the sections out again; the section count is read anew on each step, so a subclass may
     * discover further sections while it counts the items of earlier ones.
     */
    @Override
    public final int getItemCount() {
        headerPositions.clear();
        headerSections.clear();
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int items = getItemCount(section);
            if (items > 0) {
                headerPositions.put(section, count);
                headerSections.put(count, section);
                count += items + 1;
            }
        }
        return count;
    }

    /**
     * Section of the header at or before the position (the position's section).
     */
    private int sectionAt(int position) {
        int section = -1;
        for (int i = 0; i < headerSections.size() && headerSections.keyAt(i) <= position; i++) {
            section = headerSections.valueAt(i);
        }
        return section;
    }

    private boolean isHeader(int position) {
        return headerSections.indexOfKey(position) >= 0;
    }

    @Override
    public final int getItemViewType(int position) {
        int section = sectionAt(position);
        if (isHeader(position)) {
            return VIEW_TYPE_HEADER;
        }
        int relativePosition = position - getSectionHeaderIndex(section) - 1;
        return getItemViewType(section, relativePosition, position - (section + 1));
    }

    @Override
    public final long getItemId(int position) {
        int section = sectionAt(position);
        if (isHeader(position)) {
            return getHeaderId(section);
        }
        return getItemId(section, position - getSectionHeaderIndex(section) - 1);
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        int section = sectionAt(position);
        if (isHeader(position)) {
            // Expanded is always true here; the library passes whether the section is expanded.
            onBindHeaderViewHolder(holder, section, true);
        } else {
            onBindViewHolder(holder, section, position - getSectionHeaderIndex(section) - 1, position);
        }
    }
}
