package com.meldaro.kids.breastfeeding.features.settings;

import android.widget.CompoundButton;

/**
 * Kind 0 sends the event to the pump alarm handler; every other kind goes to the tummy alarm
 * handler.
 */
public final class MaxEventsDurationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final MaxEventsDurationActivity activity;
    public final int kind;

    public MaxEventsDurationCheckedListener(MaxEventsDurationActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.kind) {
            case 0:
                MaxEventsDurationActivity.onPumpAlarmCheckedChanged(this.activity, button, isChecked);
                return;
            default:
                MaxEventsDurationActivity.onTummyAlarmCheckedChanged(this.activity, button, isChecked);
                return;
        }
    }
}
