package com.meldaro.kids.breastfeeding.features.statistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;

/**
 * One custom value option in the summary: its icon and how many times it was chosen.
 */
public class IconRowViewHolder extends RecyclerView.ViewHolder {

    public final View container;
    public final TextView labelText;
    public final ImageView iconImage;

    /**
     * Views are looked up once here so that binding a row is field access only. An id missing from
     * the row layout leaves its field null.
     */
    public IconRowViewHolder(@NonNull View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.container);
        labelText = itemView.findViewById(R.id.tv_label);
        iconImage = itemView.findViewById(R.id.iv_icon);
    }
}
