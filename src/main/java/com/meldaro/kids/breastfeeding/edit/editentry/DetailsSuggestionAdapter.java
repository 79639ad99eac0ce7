/*
 * Adapter for a list of suggestion strings in the stock one-line item layout, with every row drawn
 * on a background color taken from the activity's theme.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.ArrayList;

public final class DetailsSuggestionAdapter extends ArrayAdapter {
	public final EditFeedActivity activity;

	public DetailsSuggestionAdapter(final EditFeedActivity activity, final Context context, final ArrayList list)
	{
		super(context, android.R.layout.simple_list_item_1, list);
		this.activity = activity;
	}
	
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent){
		// The plain view is built by getDropDownView, so the closed field and the open list use
		// the same row. It is then painted with the suggestionBackgroundColor theme attribute of
		// the activity.
		final View dropDownView;
		(dropDownView = this.getDropDownView(position, convertView, parent)).setBackgroundColor(UIUtils.colorFromAttrs(activity, R.attr.suggestionBackgroundColor));
		return dropDownView;
	}
}
