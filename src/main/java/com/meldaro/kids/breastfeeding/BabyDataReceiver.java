/*
 * Broadcast receiver bound to the activity, whose behaviour depends on mode. Mode 0 reacts to a
 * sync broadcast by reloading babies and records, and may renew the live-data subscription. Any
 * other mode listens for time ticks and queues a widget refresh through ActivityTask mode 0.
 */
package com.meldaro.kids.breastfeeding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meldaro.kids.breastfeeding.storages.sync.workers.SyncWorkerResult;

public final class BabyDataReceiver extends BroadcastReceiver {
    public final int mode;
    public final BreastFeedingActivity activity;

    public BabyDataReceiver(BreastFeedingActivity breastFeedingActivity, int i) {
        this.mode = i;
        this.activity = breastFeedingActivity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0: {
                BreastFeedingActivity breastFeedingActivity = this.activity;
                if (breastFeedingActivity.checkBabyExist()) {
                    breastFeedingActivity.onBabiesListChanged();
                    breastFeedingActivity.onRecordsListChanged();
                    // The live-data subscription is renewed only when the intent carries a result
                    // extra equal to SyncWorkerResult.DONE and the settings report shared babies.
                    // A missing extra or any other result just leaves the reloaded lists.
                    if (intent.hasExtra("result") && ((SyncWorkerResult) intent.getSerializableExtra("result")) == SyncWorkerResult.DONE && breastFeedingActivity.breastFeedingSettings.hasSharedBabies()) {
                        breastFeedingActivity.dataRepository.subscribeForLiveData(breastFeedingActivity.liveDataResponseTarget);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                // TIME_TICK arrives once a minute. The refresh is queued on the activity's handler
                // rather than run inside onReceive, and ActivityTask reads the activity back from
                // this receiver.
                if (intent.getAction().equals("android.intent.action.TIME_TICK")) {
                    this.activity.handler.post(new ActivityTask(this, 0));
                    return;
                }
                return;
            }
        }
    }
}
