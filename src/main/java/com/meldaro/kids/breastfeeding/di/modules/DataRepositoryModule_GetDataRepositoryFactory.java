/*
 * Wraps DataRepositoryModule as a Dagger Factory for DataRepository, carrying Providers for the
 * two graph-supplied dependencies. get() asks each Provider for a value and passes both, with the
 * module, to the static getDataRepository method. That method calls the module's provider method
 * and rejects a null result through Preconditions.checkNotNullFromProvides.
 */
package com.meldaro.kids.breastfeeding.di.modules;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DataRepositoryModule_GetDataRepositoryFactory implements Factory<DataRepository> {
  private final DataRepositoryModule module;

  /**
   * The two dependencies are held as Providers rather than values, so they are resolved only when
   * get() runs, not when the factory is constructed.
   */
  private final Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public DataRepositoryModule_GetDataRepositoryFactory(DataRepositoryModule module,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.module = module;
    this.remoteDataSourceAuthProvider = remoteDataSourceAuthProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  /**
   * The factory keeps no instance of its own. Each call queries both Providers and calls the
   * module again, which constructs a new DataRepository; reuse comes only from any caching wrapper
   * placed around this factory.
   */
  @Override
  public DataRepository get() {
    // Java evaluates the arguments left to right, so the auth Provider is queried before the
    // settings Provider; if the first throws, the second is never asked.
    return getDataRepository(module, remoteDataSourceAuthProvider.get(), breastFeedingSettingsProvider.get());
  }

  public static DataRepositoryModule_GetDataRepositoryFactory create(DataRepositoryModule module,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    return new DataRepositoryModule_GetDataRepositoryFactory(module, remoteDataSourceAuthProvider, breastFeedingSettingsProvider);
  }

  /**
   * Static path that takes already-resolved dependencies, builds through the module, and fails
   * with the null-from-provides error if the module returns null.
   */
  public static DataRepository getDataRepository(DataRepositoryModule instance,
      RemoteDataSourceAuth remoteDataSourceAuth, BreastFeedingSettings breastFeedingSettings) {
    return Preconditions.checkNotNullFromProvides(instance.getDataRepository(remoteDataSourceAuth, breastFeedingSettings));
  }
}
