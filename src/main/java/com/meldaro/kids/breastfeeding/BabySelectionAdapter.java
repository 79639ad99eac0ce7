/*
 * Spinner listener that changes the activity's selected baby when one is picked, then refreshes
 * the current fragment's widgets if that fragment is a MainFragment. The first selection event,
 * and any event raised while the base class's ignore flag is set, are consumed without changing
 * the baby.
 */
package com.meldaro.kids.breastfeeding;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.main.fragment.MainFragment;
import com.meldaro.kids.breastfeeding.support.components.SpinnerSelectionAdapter;

public final class BabySelectionAdapter extends SpinnerSelectionAdapter {
    public final BreastFeedingActivity activity;
    /**
     * Starts false so that the selection event a Spinner fires when it is first laid out is
     * skipped, not taken as a user choice.
     */
    public boolean initialized = false;

    public BabySelectionAdapter(BreastFeedingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        if (!initialized) {
            initialized = true;
            ignored();
            return;
        }
        if (isIgnore()) {
            ignored();
            return;
        }

        // Логика изменения текущего ребенка
        Baby item = (Baby) adapterView.getAdapter().getItem(pos);
        // The adapter must hold Baby items, or the cast above throws.
        activity.setSelectedBabyId(item);
        Fragment fragment = activity.mainNavigator.getCurrentFragment();
        // Fragments other than MainFragment are left as they are.
        if (fragment instanceof MainFragment) {
            ((MainFragment) fragment).refreshWidgets();
        }
    }
}
