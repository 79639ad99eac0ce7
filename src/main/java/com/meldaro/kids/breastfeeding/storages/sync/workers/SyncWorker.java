/*
 * Contract for one sync job that reports per-baby progress and returns an outcome.
 */
package com.meldaro.kids.breastfeeding.storages.sync.workers;

import androidx.annotation.NonNull;

public interface SyncWorker {
    SyncWorkerResult work(@NonNull SyncWorkerProgressTarget target);
}
