/*
 * Spinner listener that reports each selection to the activity as a change, except the first
 * callback, which is swallowed.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.view.View;
import android.widget.AdapterView;

public final class EditEntryItemSelectedListener implements AdapterView.OnItemSelectedListener {
	public final BaseEditEntryActivity activity;
	/**
	 * Starts false and is set true when the first onItemSelected call is swallowed; from then on
	 * each selection calls somethingChanged.
	 */
	public boolean isFirstSelection;

	public EditEntryItemSelectedListener(final BaseEditEntryActivity activity){
		this.activity = activity;
		isFirstSelection = false;
	}

	// The first selection comes from the initial setup and is not a user change
	@Override
	public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
		if (!isFirstSelection) {
			isFirstSelection = true;
			return;
		}
		activity.somethingChanged();
	}

	/**
	 * Clearing the selection is not treated as a change.
	 */
	@Override
	public void onNothingSelected(final AdapterView<?> adapterView) {
	}
}
