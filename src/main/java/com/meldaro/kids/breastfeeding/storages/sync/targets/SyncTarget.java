/*
 * Callback for being told that a synchronization has finished.
 */
package com.meldaro.kids.breastfeeding.storages.sync.targets;

public interface SyncTarget {
    void syncComplete();
}
