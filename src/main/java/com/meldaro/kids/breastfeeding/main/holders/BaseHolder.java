/*
 * Shared base for section-aware recycler holders; it only hands the item view to its parent.
 */
package com.meldaro.kids.breastfeeding.main.holders;

import android.view.View;

import com.afollestad.sectionedrecyclerview.SectionedViewHolder;

public class BaseHolder extends SectionedViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }
}
