/*
 * Receives live-data callbacks and routes them to the activity. Baby deletion and baby refresh
 * reach the UI thread through ActivityRunnable mode 0 and ActivityTask mode 1. A records refresh
 * calls onRecordsListChanged directly, on whatever thread delivered the callback.
 */
package com.meldaro.kids.breastfeeding;

import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.storages.api.remote.livedata.LiveDataResponseTarget;

public final class BabyLiveDataTarget implements LiveDataResponseTarget {
    public final BreastFeedingActivity activity;

    public BabyLiveDataTarget(BreastFeedingActivity breastFeedingActivity) {
        this.activity = breastFeedingActivity;
    }

    @Override // com.meldaro.kids.breastfeeding.storages.api.remote.livedata.LiveDataResponseTarget
    public final void babyDeleted(Baby baby) {
        this.activity.runOnUiThread(new ActivityRunnable(this, baby, 0));
    }

    @Override // com.meldaro.kids.breastfeeding.storages.api.remote.livedata.LiveDataResponseTarget
    public final void babyRefreshed() {
        this.activity.runOnUiThread(new ActivityTask(this, 1));
    }

    @Override // com.meldaro.kids.breastfeeding.storages.api.remote.livedata.LiveDataResponseTarget
    public final void recordsRefreshed() {
        this.activity.onRecordsListChanged();
    }
}
