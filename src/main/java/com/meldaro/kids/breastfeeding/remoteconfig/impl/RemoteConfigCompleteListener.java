/*
 * Dispatches a Play services Task completion to one of four static callbacks on the remote config,
 * chosen by the index given at construction. Indexes 0, 1 and 2 each map to one callback, and any
 * other value calls fetchAndActivateConfig. The completed task is passed through whether it
 * succeeded or failed.
 */
package com.meldaro.kids.breastfeeding.remoteconfig.impl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

// Routes a task completion to the remote config callback selected by index.
public final class RemoteConfigCompleteListener implements OnCompleteListener {
    public final int index;
    public final BreastfeedingRemoteConfigImpl remoteConfig;

    @Override
    public final void onComplete(Task task) {
        switch (this.index) {
            case 0:
                BreastfeedingRemoteConfigImpl.applyDefaultsAfterSettings(this.remoteConfig, task);
                return;
            case 1:
                BreastfeedingRemoteConfigImpl.onStoreRateFlowComplete(this.remoteConfig, task);
                return;
            case 2:
                BreastfeedingRemoteConfigImpl.onPremiumUnlockFetched(this.remoteConfig, task);
                return;
            default:
                BreastfeedingRemoteConfigImpl.fetchAndActivateConfig(this.remoteConfig, task);
                return;
        }
    }

    public RemoteConfigCompleteListener(BreastfeedingRemoteConfigImpl breastfeedingRemoteConfigImpl, int index) {
        this.index = index;
        this.remoteConfig = breastfeedingRemoteConfigImpl;
    }
}
