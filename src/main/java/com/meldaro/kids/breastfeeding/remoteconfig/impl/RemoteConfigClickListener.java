/*
 * Holds an activity, the remote config and an index so that one listener class can serve two
 * different click actions. Index 0 calls nativeRateDialogAction; any other value calls
 * collapseGdprNotification. The clicked view is passed along in both cases.
 */
package com.meldaro.kids.breastfeeding.remoteconfig.impl;

import android.view.View;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;

// Routes a click to the remote config handler selected by index.
public final class RemoteConfigClickListener implements View.OnClickListener {
    public final BreastFeedingActivity activity;
    public final int index;
    public final BreastfeedingRemoteConfigImpl remoteConfig;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                BreastfeedingRemoteConfigImpl.nativeRateDialogAction(this.remoteConfig, this.activity, view);
                return;
            // Every index other than 0, including negative ones, lands here.
            default:
                BreastfeedingRemoteConfigImpl.collapseGdprNotification(this.remoteConfig, this.activity, view);
                return;
        }
    }

    /**
     * The arguments come in a different order from the fields; all three are final and set once.
     */
    public RemoteConfigClickListener(BreastfeedingRemoteConfigImpl breastfeedingRemoteConfigImpl, BreastFeedingActivity breastFeedingActivity, int index) {
        this.index = index;
        this.remoteConfig = breastfeedingRemoteConfigImpl;
        this.activity = breastFeedingActivity;
    }
}
