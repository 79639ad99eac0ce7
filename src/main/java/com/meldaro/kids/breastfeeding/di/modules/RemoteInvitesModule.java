/*
 * Hands the RemoteDataSourceInvites given to the constructor to the Dagger graph, unscoped; every
 * request served by this module returns that one stored object.
 */
package com.meldaro.kids.breastfeeding.di.modules;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteDataSourceInvites;

import dagger.Provides;

@dagger.Module
public class RemoteInvitesModule {
    private final RemoteDataSourceInvites remoteDataSourceInvites;

    public RemoteInvitesModule(@NonNull RemoteDataSourceInvites remoteDataSourceInvites) {
        this.remoteDataSourceInvites = remoteDataSourceInvites;
    }

    /**
     * No scope annotation here, yet sharing still holds because the method returns the same field
     * each time.
     */
    @Provides
    public RemoteDataSourceInvites getRemoteDataSourceInvite() {
        return remoteDataSourceInvites;
    }
}
