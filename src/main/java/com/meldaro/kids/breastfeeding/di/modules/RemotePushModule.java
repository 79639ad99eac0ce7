/*
 * Hands the RemoteDataSourcePush given to the constructor to the Dagger graph, unscoped, returning
 * that same stored instance for each request served by this module.
 */
package com.meldaro.kids.breastfeeding.di.modules;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.storages.api.remote.push.RemoteDataSourcePush;

import dagger.Provides;

@dagger.Module
public class RemotePushModule {
    private final RemoteDataSourcePush remoteDataSourcePush;

    public RemotePushModule(@NonNull RemoteDataSourcePush remoteDataSourcePush) {
        this.remoteDataSourcePush = remoteDataSourcePush;
    }

    /**
     * Returns the field directly; the caller that built the module decides which push
     * implementation is used.
     */
    @Provides
    public RemoteDataSourcePush remoteDataSourcePush() {
        return remoteDataSourcePush;
    }
}
