/*
 * Text watcher for the details fields that marks the entry as changed on each edit, but only once
 * the activity's isEntireViewInitialized flag is set, so text filled in before that is not
 * counted.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.text.Editable;

import com.meldaro.kids.breastfeeding.support.components.AppTextWatcher;

public final class DetailsTextWatcher extends AppTextWatcher {
	public final int kind;
	public final EditFeedActivity activity;

	public DetailsTextWatcher(final EditFeedActivity activity, final int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(final Editable editable){
		switch (this.kind) {
			case 0:
				if (activity.isEntireViewInitialized) {
					activity.somethingChanged();
				}
				break;

			default:
				if (activity.isEntireViewInitialized) {
					activity.somethingChanged();
				}
				break;
		}
	}
}
