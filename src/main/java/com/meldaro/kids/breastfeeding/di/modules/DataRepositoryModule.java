/*
 * Builds the DataRepository for the Dagger graph by combining two kinds of input. The Context and
 * the local and remote data sources come from the constructor. The RemoteDataSourceAuth and
 * BreastFeedingSettings are resolved from the graph when the binding is requested. The binding
 * carries ApplicationScope, so a component with that scope builds one repository and reuses it.
 */
package com.meldaro.kids.breastfeeding.di.modules;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.di.scopes.ApplicationScope;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.local.LocalDataSource;
import com.meldaro.kids.breastfeeding.storages.api.remote.RemoteDataSource;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;

import dagger.Provides;

/**
 * Including RemoteAuthModule makes its RemoteDataSourceAuth binding available to
 * getDataRepository's first parameter. That module has no no-argument constructor, so the
 * component must still be given an instance of it.
 */
@dagger.Module(includes = RemoteAuthModule.class)
public class DataRepositoryModule {
    /**
     * These three fields are set once in the constructor and fed unchanged into every repository
     * this module builds.
     */
    private final Context context;
    private final LocalDataSource localDataSource;
    private final RemoteDataSource remoteDataSource;

    public DataRepositoryModule(@NonNull Context context,
                                @NonNull LocalDataSource localDataSource,
                                @NonNull RemoteDataSource remoteDataSource) {
        this.context = context;
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
    }

    /**
     * The scope annotation makes a matching component cache the result, so the constructor below
     * runs once per component rather than once per injection.
     */
    @Provides
    @ApplicationScope
    public DataRepository getDataRepository(@NonNull RemoteDataSourceAuth remoteDataSourceAuth,
                                            @NonNull BreastFeedingSettings breastFeedingSettings) {
        // Arguments follow the DataRepository constructor order: context, local source, remote
        // source, auth, then settings; reordering them would have to match that constructor.
        return new DataRepository(this.context, this.localDataSource, this.remoteDataSource, remoteDataSourceAuth, breastFeedingSettings);
    }
}
