/*
 * Generic callback receiving an object of type T together with its non-null
 * RemoteDataSourceDataStatus.
 */
package com.meldaro.kids.breastfeeding.storages.api.remote.livedata;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RemoteDataSourceDataStatus;

public interface LiveDataTarget<T> {

    void onSyncComplete(@NonNull RemoteDataSourceDataStatus rdsdStatus, T object);
}
