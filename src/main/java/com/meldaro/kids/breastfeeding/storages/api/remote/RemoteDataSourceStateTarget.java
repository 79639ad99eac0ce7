/*
 * Receives each reported sync state change as its old and new state.
 */
package com.meldaro.kids.breastfeeding.storages.api.remote;

import androidx.annotation.NonNull;

public interface RemoteDataSourceStateTarget {
    void stateUpdated(@NonNull RemoteDataSourceState oldState, @NonNull RemoteDataSourceState newState);
}
