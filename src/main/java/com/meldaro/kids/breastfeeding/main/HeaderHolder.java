/*
 * Holds the title text view of a list header row, found once when the holder is built; recycling
 * has nothing to release.
 */
package com.meldaro.kids.breastfeeding.main;

import android.view.View;
import android.widget.TextView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.main.holders.BaseHolder;

public class HeaderHolder extends BaseHolder {

	public final TextView title;

	public HeaderHolder(View itemView) {
		super(itemView);
		title = itemView.findViewById(R.id.title);
	}

	public void recycle() {
	}
}
