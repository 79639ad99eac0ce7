package com.meldaro.kids.breastfeeding.edit.editentry;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Looks up the row's layout, icon and text views once at construction so each bind reuses them
 * instead of searching the view tree.
 */
public final class RowViewHolder extends RecyclerView.ViewHolder {
public final ImageView icon;
public final RelativeLayout layout;
public final TextView text;

public RowViewHolder(View view) {
    super(view);
    this.layout = (RelativeLayout) view.findViewById(2131363479);
    this.icon = (ImageView) view.findViewById(2131362863);
    this.text = (TextView) view.findViewById(2131363784);
}
}
