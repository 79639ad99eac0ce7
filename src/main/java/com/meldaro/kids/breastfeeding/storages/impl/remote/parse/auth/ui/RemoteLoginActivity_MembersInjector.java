/*
 * Fills the five injected fields of RemoteLoginActivity from Dagger providers. injectMembers calls
 * get() on each provider and writes the value into the matching package-private field. The order
 * is the data repository, the auth source, the invites source, the settings and then the theme
 * manager. The static inject methods each assign a single field and need no injector instance.
 * create is a factory that builds the same object as the constructor.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteDataSourceInvites;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class RemoteLoginActivity_MembersInjector implements MembersInjector<RemoteLoginActivity> {
  /**
   * One provider per injected field. Each get() supplies the value for a single injection, so
   * whether instances are shared depends on how each provider is scoped.
   */
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider;

  private final Provider<RemoteDataSourceInvites> remoteDataSourceInvitesProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public RemoteLoginActivity_MembersInjector(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<RemoteDataSourceInvites> remoteDataSourceInvitesProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.remoteDataSourceAuthProvider = remoteDataSourceAuthProvider;
    this.remoteDataSourceInvitesProvider = remoteDataSourceInvitesProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  /**
   * A static factory that forwards its arguments to the constructor in the same order.
   */
  public static MembersInjector<RemoteLoginActivity> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<RemoteDataSourceInvites> remoteDataSourceInvitesProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new RemoteLoginActivity_MembersInjector(dataRepositoryProvider, remoteDataSourceAuthProvider, remoteDataSourceInvitesProvider, breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  /**
   * Calls get() on every provider each time it runs, so injecting the same activity twice fetches
   * fresh values. If a provider throws, the fields before it are already set and the fields after
   * it stay unset.
   */
  @Override
  public void injectMembers(RemoteLoginActivity instance) {
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectRemoteDataSourceAuth(instance, remoteDataSourceAuthProvider.get());
    injectRemoteDataSourceInvites(instance, remoteDataSourceInvitesProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  /**
   * InjectedFieldSignature names the target by its full class and field name. The direct
   * assignment compiles because the field is package-private and this class is in the same
   * package.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteLoginActivity.dataRepository")
  public static void injectDataRepository(RemoteLoginActivity instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  /**
   * Sets only the auth source, which RemoteLoginActivity reads for password bounds, the last used
   * email, lookups and activity results.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteLoginActivity.remoteDataSourceAuth")
  public static void injectRemoteDataSourceAuth(RemoteLoginActivity instance,
      RemoteDataSourceAuth remoteDataSourceAuth) {
    instance.remoteDataSourceAuth = remoteDataSourceAuth;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteLoginActivity.remoteDataSourceInvites")
  public static void injectRemoteDataSourceInvites(RemoteLoginActivity instance,
      RemoteDataSourceInvites remoteDataSourceInvites) {
    instance.remoteDataSourceInvites = remoteDataSourceInvites;
  }

  /**
   * Sets the settings that RemoteLoginActivity returns from breastFeedingSettings() and reads for
   * its analytics flag.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteLoginActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(RemoteLoginActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteLoginActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(RemoteLoginActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
