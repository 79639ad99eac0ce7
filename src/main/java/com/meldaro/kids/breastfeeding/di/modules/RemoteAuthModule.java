/*
 * Hands the RemoteDataSourceAuth given to the constructor to the Dagger graph, under
 * ApplicationScope; DataRepositoryModule includes this module to satisfy its auth parameter.
 */
package com.meldaro.kids.breastfeeding.di.modules;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.di.scopes.ApplicationScope;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;

import dagger.Provides;

@dagger.Module
public class RemoteAuthModule {
    private final RemoteDataSourceAuth remoteDataSourceAuth;

    public RemoteAuthModule(@NonNull RemoteDataSourceAuth remoteDataSourceAuth) {
        this.remoteDataSourceAuth = remoteDataSourceAuth;
    }

    /**
     * The method always returns the same field, so the scope's caching yields the same reference
     * that an unscoped binding would.
     */
    @Provides
    @ApplicationScope
    public RemoteDataSourceAuth getRemoteDataSourceAuth() {
        return remoteDataSourceAuth;
    }
}
