package com.meldaro.kids.breastfeeding.support.components;

import android.widget.AdapterView;

/**
 * Spinner selection listener that can be told to skip the callback caused by the next
 * programmatic selection: ignoreNext() arms the skip, the listener sees it through isIgnore() and
 * clears it with ignored().
 */
public abstract class SpinnerSelectionAdapter implements AdapterView.OnItemSelectedListener {

    private boolean ignore = false;

    /**
     * Call before a programmatic selection. The flag stays set until ignored(), so a selection
     * that fires no callback leaves it armed for the next one.
     */
    public void ignoreNext() {
        ignore = true;
    }

    public void ignored() {
        ignore = false;
    }

    public boolean isIgnore() {
        return ignore;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
