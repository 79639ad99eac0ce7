package com.meldaro.kids.breastfeeding.edit.editentry;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Looks up the ImageView once at construction so each bind reuses it.
 */
public final class IconViewHolder extends RecyclerView.ViewHolder {
public final ImageView icon;

public IconViewHolder(View view) {
    super(view);
    this.icon = (ImageView) view.findViewById(2131362865);
}
}
