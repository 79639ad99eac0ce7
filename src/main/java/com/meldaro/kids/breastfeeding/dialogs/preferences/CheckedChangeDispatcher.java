package com.meldaro.kids.breastfeeding.dialogs.preferences;

import android.widget.CompoundButton;

import com.meldaro.kids.breastfeeding.features.settings.backup.BackupFragment;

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
            case 2:
                BackupFragment.dispatchCheckedChanged((BackupFragment) this.target, compoundButton, isChecked);
                return;
            // Other types do nothing: the pump switch (1) and the history filters (3) bind their
            // own listeners, and the Chip case was an internal of the Material library.
            default:
                return;
        }
    }
}
