/*
 * Forwards a boolean setting change to one of three static handlers selected by mode. Mode 0
 * passes the online state and mode 1 the live-data flag to BreastFeedingApplication. Any other
 * mode calls BreastFeedingActivity.onSettingChanged. The target must be the application for modes
 * 0 and 1 and the activity otherwise, or the cast throws.
 */
package com.meldaro.kids.breastfeeding;

import android.content.ContextWrapper;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

public final class SettingChangeListener implements BreastFeedingSettings.BooleanParameterTarget {
    public final int mode;
    public final ContextWrapper target;

    public SettingChangeListener(ContextWrapper contextWrapper, int i) {
        this.mode = i;
        this.target = contextWrapper;
    }

    @Override // com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings.BooleanParameterTarget
    public final void changed(boolean z) {
        switch (this.mode) {
            case 0:
                BreastFeedingApplication.handleOnlineState((BreastFeedingApplication) this.target, z);
                return;
            case 1:
                BreastFeedingApplication.setLiveDataEnabled((BreastFeedingApplication) this.target, z);
                return;
            default:
                BreastFeedingActivity.onSettingChanged((BreastFeedingActivity) this.target, z);
                return;
        }
    }
}
