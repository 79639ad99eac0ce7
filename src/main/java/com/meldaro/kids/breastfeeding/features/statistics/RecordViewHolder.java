package com.meldaro.kids.breastfeeding.features.statistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;

/**
 * Row of the custom timers summary: icon, name, count, total duration and average interval.
 */
public class RecordViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleText;
    public final ImageView iconImage;
    public final TextView valueText;
    public final TextView subtitleText;
    public final TextView footerText;

    /**
     * Holds the five views of one row so that binding needs no lookups. An id missing from the row
     * layout leaves that field null.
     */
    public RecordViewHolder(@NonNull View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.tv_title);
        iconImage = itemView.findViewById(R.id.iv_icon);
        valueText = itemView.findViewById(R.id.tv_value);
        subtitleText = itemView.findViewById(R.id.tv_subtitle);
        footerText = itemView.findViewById(R.id.tv_footer);
    }
}
