/*
 * Holds one RecyclerView item and keeps its ImageView, found once by R.id.icon_image when the
 * holder is built, so binding needs no repeated lookups.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;

public final class IconViewHolder extends RecyclerView.ViewHolder {
public final ImageView icon;

public IconViewHolder(View view) {
    super(view);
    this.icon = view.findViewById(R.id.icon_image);
}
}
