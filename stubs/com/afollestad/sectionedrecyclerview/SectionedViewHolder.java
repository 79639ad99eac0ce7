/*
 * Stand-in for SectionedViewHolder of afollestad's sectioned-recyclerview. The served 0.5.0 is
 * built on the old support library's RecyclerView and cannot work with androidx's; this is the
 * androidx view holder that SectionedRecyclerViewAdapter's holders extend.
 */
package com.afollestad.sectionedrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SectionedViewHolder extends RecyclerView.ViewHolder {

    public SectionedViewHolder(View itemView) {
        super(itemView);
    }
}
