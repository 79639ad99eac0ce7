package com.meldaro.kids.breastfeeding.features.settings;

import android.view.View;

/**
 * Focus listener of the duration fields of the max events duration screen.
 */
public final class MaxEventsDurationFocusListener implements View.OnFocusChangeListener {
    public final MaxEventsDurationActivity activity;

    public MaxEventsDurationFocusListener(MaxEventsDurationActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards every focus change, gained or lost, to the activity's static handler along with the
     * field whose focus changed.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        MaxEventsDurationActivity.onEventFocusChanged(activity, v, hasFocus);
    }
}
