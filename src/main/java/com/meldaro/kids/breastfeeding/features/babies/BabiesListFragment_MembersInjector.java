/*
 * Sets the four injected fields of BabiesListFragment for Dagger from four providers held since
 * construction. Each injectMembers call asks every provider for one value and assigns the fields
 * in a fixed order: repository, auth source, invites source, settings. Each static inject method
 * writes a single field and can be called on its own. They can assign the package-private fields
 * directly because they share the fragment's package.
 */
package com.meldaro.kids.breastfeeding.features.babies;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteDataSourceInvites;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BabiesListFragment_MembersInjector implements MembersInjector<BabiesListFragment> {
  // Providers are kept rather than values, so whether each injectMembers call receives a new or a
  // shared object depends on how each binding is scoped.
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider;

  private final Provider<RemoteDataSourceInvites> remoteDataSourceInvitesProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public BabiesListFragment_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<RemoteDataSourceInvites> remoteDataSourceInvitesProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.remoteDataSourceAuthProvider = remoteDataSourceAuthProvider;
    this.remoteDataSourceInvitesProvider = remoteDataSourceInvitesProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  // Equivalent to the constructor; the providers are stored unchanged for later injectMembers
  // calls.
  public static MembersInjector<BabiesListFragment> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<RemoteDataSourceInvites> remoteDataSourceInvitesProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    return new BabiesListFragment_MembersInjector(dataRepositoryProvider, remoteDataSourceAuthProvider, remoteDataSourceInvitesProvider, breastFeedingSettingsProvider);
  }

  @Override
  public void injectMembers(BabiesListFragment instance) {
    // Each get() runs at injection time, not when the injector is created.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectRemoteDataSourceAuth(instance, remoteDataSourceAuthProvider.get());
    injectRemoteDataSourceInvites(instance, remoteDataSourceInvitesProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
  }

  // The annotation names the fully qualified field that this method writes.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.babies.BabiesListFragment.dataRepository")
  public static void injectDataRepository(BabiesListFragment instance,
      DataRepository dataRepository) {
    // There is no null check, so whatever the provider returned is assigned.
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.babies.BabiesListFragment.remoteDataSourceAuth")
  public static void injectRemoteDataSourceAuth(BabiesListFragment instance,
      RemoteDataSourceAuth remoteDataSourceAuth) {
    instance.remoteDataSourceAuth = remoteDataSourceAuth;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.babies.BabiesListFragment.remoteDataSourceInvites")
  public static void injectRemoteDataSourceInvites(BabiesListFragment instance,
      RemoteDataSourceInvites remoteDataSourceInvites) {
    instance.remoteDataSourceInvites = remoteDataSourceInvites;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.babies.BabiesListFragment.breastFeedingSettings")
  public static void injectBreastFeedingSettings(BabiesListFragment instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }
}
