/*
 * Dagger members injector for BreastFeedingApplication. It keeps a provider for each of the two
 * @Inject fields. injectMembers takes one instance from each provider and assigns it straight to
 * the field. The static inject methods let each field be set on its own. Because the assignments
 * touch the fields directly, those fields must stay non-private and keep their names for this
 * class to compile.
 */
package com.meldaro.kids.breastfeeding;

import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BreastFeedingApplication_MembersInjector implements MembersInjector<BreastFeedingApplication> {
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider;

  public BreastFeedingApplication_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.remoteDataSourceAuthProvider = remoteDataSourceAuthProvider;
  }

  public static MembersInjector<BreastFeedingApplication> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider) {
    return new BreastFeedingApplication_MembersInjector(dataRepositoryProvider, remoteDataSourceAuthProvider);
  }

  @Override
  public void injectMembers(BreastFeedingApplication instance) {
    // dataRepository is set before remoteDataSourceAuth, and each get() supplies whatever the
    // provider's binding returns.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectRemoteDataSourceAuth(instance, remoteDataSourceAuthProvider.get());
  }

  /**
   * The annotation names the exact field this method writes.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.BreastFeedingApplication.dataRepository")
  public static void injectDataRepository(BreastFeedingApplication instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.BreastFeedingApplication.remoteDataSourceAuth")
  public static void injectRemoteDataSourceAuth(BreastFeedingApplication instance,
      RemoteDataSourceAuth remoteDataSourceAuth) {
    instance.remoteDataSourceAuth = remoteDataSourceAuth;
  }
}
