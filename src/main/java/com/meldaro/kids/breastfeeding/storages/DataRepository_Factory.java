/*
 * Dagger factory that builds a DataRepository from five providers: context, local data source,
 * remote data source, remote auth and settings. get() asks each provider for a value and passes
 * them to the repository constructor. The static create() wraps a set of providers, and
 * newInstance() builds the repository straight from values.
 */
package com.meldaro.kids.breastfeeding.storages;

import android.content.Context;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.api.local.LocalDataSource;
import com.meldaro.kids.breastfeeding.storages.api.remote.RemoteDataSource;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DataRepository_Factory implements Factory<DataRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<LocalDataSource> localDataSourceProvider;

  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  private final Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public DataRepository_Factory(Provider<Context> contextProvider,
      Provider<LocalDataSource> localDataSourceProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.contextProvider = contextProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.remoteDataSourceAuthProvider = remoteDataSourceAuthProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  @Override
  public DataRepository get() {
    // The providers are called in constructor order, and each call to get() builds a new
    // repository; whether the providers return shared instances depends on how they were bound.
    return newInstance(contextProvider.get(), localDataSourceProvider.get(), remoteDataSourceProvider.get(), remoteDataSourceAuthProvider.get(), breastFeedingSettingsProvider.get());
  }

  public static DataRepository_Factory create(Provider<Context> contextProvider,
      Provider<LocalDataSource> localDataSourceProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    // Only stores the providers; nothing is resolved until get() is called.
    return new DataRepository_Factory(contextProvider, localDataSourceProvider, remoteDataSourceProvider, remoteDataSourceAuthProvider, breastFeedingSettingsProvider);
  }

  public static DataRepository newInstance(Context context, LocalDataSource localDataSource,
      RemoteDataSource remoteDataSource, RemoteDataSourceAuth remoteDataSourceAuth,
      BreastFeedingSettings breastFeedingSettings) {
    // Lets the caller pass ready values and skip the providers entirely.
    return new DataRepository(context, localDataSource, remoteDataSource, remoteDataSourceAuth, breastFeedingSettings);
  }
}
