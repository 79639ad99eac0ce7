/*
 * Keeps the volume step buttons in line with the typed volume: each change enables both buttons,
 * disables one at a bound and recolors them, and after the edit marks the entry as changed once
 * the view is initialized.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.text.Editable;
import android.text.TextWatcher;

import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

public final class VolumeValueTextWatcher implements TextWatcher {
	public final EditFeedActivity activity;

	public VolumeValueTextWatcher(final EditFeedActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(final Editable editable) {
		if (activity.isEntireViewInitialized) {
			activity.somethingChanged();
		}
	}

	@Override
	public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after){
		// Focus moves to the volume field before each change is applied.
		activity.fietVolumeValue.requestFocus();
	}

	@Override
	public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count){
		final String text;
		final EditFeedActivity activity = this.activity;
		activity.ivVolumeDown.setEnabled(true);
		activity.ivVolumeUp.setEnabled(true);
		final float value;
		// Example: text parsing to 0 or less disables only down; a value at or above the maximum
		// for the current unit disables only up; the else-if means at most one is disabled.
		if ((value = AppUtils.parseFloat(text = String.valueOf(charSequence))) <= 0.0f) {
			activity.ivVolumeDown.setEnabled(false);
		}
		else if (value >= AppUtils.getMaxVolumeValue(activity.isUsingOz)) {
			activity.ivVolumeUp.setEnabled(false);
		}
		activity.colorVolumeButtons();
	}
}
