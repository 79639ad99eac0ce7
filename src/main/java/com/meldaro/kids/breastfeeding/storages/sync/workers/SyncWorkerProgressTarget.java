/*
 * Receives progress from a SyncWorker as the baby being processed plus a count and a total.
 */
package com.meldaro.kids.breastfeeding.storages.sync.workers;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.entities.db.Baby;

public interface SyncWorkerProgressTarget {
    void workUpdate(@NonNull Baby baby, int count, int total);
}
