/*
 * Routes a view click to one of several static handlers chosen by the integer type given at
 * construction, passing along the stored target and the clicked view. One class serves many
 * screens, so the target's class must match what the chosen case casts it to, or the click throws
 * ClassCastException. Type codes with no case, such as 23, make the click do nothing.
 */
package app.callbacks;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.meldaro.kids.breastfeeding.dialogs.HistoryBottomSheetCallback;
import com.meldaro.kids.breastfeeding.dialogs.preferences.BaseEditDialog;
import com.meldaro.kids.breastfeeding.dialogs.preferences.IntervalsBetweenEventsDialog;
import com.meldaro.kids.breastfeeding.dialogs.preferences.ThemeDialog;
import com.meldaro.kids.breastfeeding.features.iap.FullVersionFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.measures.BaseMeasureTabFragment;

public final class DelegatingClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DelegatingClickListener(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(final View view) {
        // There is no default branch, so an unknown type is silently ignored rather than failing.
        switch (type) {
            case 19:
                HistoryBottomSheetCallback.showAddEventSheet((FragmentManager) target, view);
                break;

            case 20:
                BaseEditDialog.dispatchCancelClick((BaseEditDialog) target, view);
                break;

            case 21:
                IntervalsBetweenEventsDialog.dispatchSaveClick((IntervalsBetweenEventsDialog) target, view);
                break;

            case 22:
                ThemeDialog.dispatchSaveClick((ThemeDialog) target, view);
                break;

            case 24:
                FullVersionFragment.onBuyButtonClick((FullVersionFragment) target, view);
                break;

            case 25:
                BaseMeasureTabFragment.onEditBabyClick((BaseMeasureTabFragment) target, view);
                break;
        }
    }
}
