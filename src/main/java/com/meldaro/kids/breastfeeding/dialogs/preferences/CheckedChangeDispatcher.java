package com.meldaro.kids.breastfeeding.dialogs.preferences;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.meldaro.kids.breastfeeding.edit.editentry.EditFeedActivity;
import com.meldaro.kids.breastfeeding.entities.MainFilterWithATId;
import com.meldaro.kids.breastfeeding.features.settings.backup.BackupFragment;
import com.meldaro.kids.breastfeeding.main.fragment.components.HistoryFiltersAdapter;

/**
 * One listener class routes checked changes by type; the target must be the class the type
 * expects, or the cast throws ClassCastException.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final Object target;

    public CheckedChangeDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.type) {
            case 0:
                ThemeDialog.dispatchNightModeChanged((ThemeDialog) this.target, compoundButton, isChecked);
                return;
            case 1:
                EditFeedActivity.onPumpCheckedChanged((EditFeedActivity) this.target, compoundButton, isChecked);
                return;
            case 2:
                BackupFragment.dispatchCheckedChanged((BackupFragment) this.target, compoundButton, isChecked);
                return;
            case 3:
                HistoryFiltersAdapter.dispatchFilterCheckedChanged((MainFilterWithATId) this.target, compoundButton, isChecked);
                return;
            // Any type outside 0 to 3 falls through to the Chip branch, so an unknown code is
            // treated as a Chip target.
            default:
                Chip.a((Chip) this.target, compoundButton, isChecked);
                return;
        }
    }
}
