/*
 * Sync states of a RemoteEntity; LOCAL is the default there.
 */
package com.meldaro.kids.breastfeeding.storages.api.remote.entities;

public enum RemoteEntitySyncState {
    LOCAL, IN_SYNC, BOTH
}
