/*
 * Holds the color icon and name label of one legend row so a RecyclerView adapter can rebind them
 * without searching the row layout again.
 */
package com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;

public final class LegendViewHolder extends RecyclerView.ViewHolder {

	public final ImageView colorView;
	public final TextView signView;

	/**
	 * Either field is null when the inflated row lacks its id.
	 */
	public LegendViewHolder(final View itemView){
		super(itemView);
		colorView = itemView.findViewById(R.id.statistics_legend_icon);
		signView = itemView.findViewById(R.id.statistics_legend_name);
	}
}
