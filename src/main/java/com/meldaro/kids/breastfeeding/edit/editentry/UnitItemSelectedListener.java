/*
 * Spinner listener with two roles chosen by kind: 0 handles the event-type spinner, switching the
 * activity to the chosen ButtonType and rebuilding its views; any other kind handles the unit
 * spinner, tracking whether a weight unit is chosen and reporting real unit changes.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.meldaro.kids.breastfeeding.components.ButtonTypesAdapter;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.enums.FeedUnit;

public final class UnitItemSelectedListener implements AdapterView.OnItemSelectedListener {
	public final int kind;
	public final EditFeedActivity activity;
	public final ArrayAdapter adapter;

	public UnitItemSelectedListener(final EditFeedActivity activity, final ArrayAdapter adapter, final int kind)
	{
		this.kind = kind;
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemSelected(final AdapterView adapterView, final View view, final int position, final long id){
		switch (this.kind) {
			case 0:
				if (activity.selectedEventType != ((ButtonTypesAdapter)adapter).getItem(position)) {
					activity.somethingChanged();
				}
				activity.selectedEventType = (ButtonType)((ButtonTypesAdapter)adapter).getItem(position);
				// Only an existing entry has its stored type field rewritten here.
				if (!activity.isNew()) {
					activity.entity.type = activity.selectedEventType.position;
				}
				activity.setupViews();
				activity.somethingChanged();
				break;

			default:
				final String s = (String)adapter.getItem(position);
				final FeedUnit weightImperial = FeedUnit.WEIGHT_IMPERIAL;
				final EditFeedActivity editFeedActivity = activity;
				// Weight units are recognized by comparing the shown title, ignoring case, with
				// the imperial and metric weight titles; this flag is updated even before the view
				// is initialized.
				activity.isWeightUnits = (s.equalsIgnoreCase(weightImperial.getTitle(editFeedActivity)) || s.equalsIgnoreCase(FeedUnit.WEIGHT_METRIC.getTitle(editFeedActivity)));
				// A change is reported once per new position: with old position 0, choosing 1
				// stores 1 and marks a change, and choosing 1 again does nothing.
				if (!activity.isEntireViewInitialized || activity.volumeUnitOldPosition == position) {
					break;
				}
				activity.volumeUnitOldPosition = position;
				activity.somethingChanged();
				break;
		}
	}

	@Override
	public void onNothingSelected(final AdapterView adapterView){
		switch (this.kind) {
			default:
				return;
			case 0:
				this.ignoreFirstSelection(adapterView);
		}
	}

	private void ignoreFirstSelection(final AdapterView adapterView){
	}

	private void ignoreSecondSelection(final AdapterView adapterView){
	}
}
