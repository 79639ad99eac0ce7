/*
 * The three outcomes a SyncWorker's work call can return.
 */
package com.meldaro.kids.breastfeeding.storages.sync.workers;

public enum SyncWorkerResult {
    DONE,
    ERROR,
    NOTHING
}
