/*
 * Adapter for the volume unit spinner that draws each row with item_volume_unit on a fixed
 * background color, and keeps a selected position that the activity can read or set.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;

import java.util.List;

import com.meldaro.kids.breastfeeding.R;

public final class VolumeUnitAdapter extends ArrayAdapter {
	public final EditFeedActivity activity;
	/**
	 * The position the spinner shows: the first one drawn, then whatever the selection listener
	 * sets.
	 */
	private int dropDownViewSelectedPosition = -1;

	public VolumeUnitAdapter(final EditFeedActivity activity, final Context context, final List list)
	{
		super(context, R.layout.item_volume_unit, list);
		this.activity = activity;
	}
	
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent){
		// -1 means no view has been drawn yet, so the first position asked for is recorded and
		// later draws leave it alone.
		if (dropDownViewSelectedPosition == -1) {
			dropDownViewSelectedPosition = position;
		}
		final View view2;
		(view2 = super.getView(position, convertView, parent)).setBackgroundColor(ContextCompat.getColor(activity, 17170445));
		return view2;
	}

	public int getDropDownViewSelectedPosition() {
		return dropDownViewSelectedPosition;
	}

	public void setDropDownViewSelectedPosition(final int position) {
		dropDownViewSelectedPosition = position;
	}
}
