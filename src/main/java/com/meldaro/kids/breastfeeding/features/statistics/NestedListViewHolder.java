package com.meldaro.kids.breastfeeding.features.statistics;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;

/**
 * Row of the custom values summary: the value's name, a list of its options and their total.
 */
public class NestedListViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleText;
    public final RecyclerView listView;
    public final TextView footerText;

    /**
     * listView is the inner list of options. It shows nothing until it has both a layout manager
     * and an adapter.
     */
    public NestedListViewHolder(@NonNull View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.tv_title);
        listView = itemView.findViewById(R.id.rv_options);
        footerText = itemView.findViewById(R.id.tv_footer);
    }
}
