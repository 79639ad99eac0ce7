/*
 * Caches the layout, icon and text views of one RecyclerView row, each found once by id in the
 * constructor so an adapter can rebind the row cheaply. An id missing from the inflated view
 * leaves that field null.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;

public final class RowViewHolder extends RecyclerView.ViewHolder {
public final ImageView icon;
public final RelativeLayout layout;
public final TextView text;

public RowViewHolder(View view) {
    super(view);
    this.layout = view.findViewById(R.id.row_layout);
    this.icon = view.findViewById(R.id.icon);
    this.text = view.findViewById(R.id.text);
}
}
