/*
 * Copies seven dependencies out of Dagger providers into the matching fields of a
 * BreastFeedingActivity. The providers are fixed once, through the constructor or the static
 * create factory, and kept for the injector's life. injectMembers asks each provider for a value
 * and hands it to a static setter that assigns the activity's field directly. The setters are
 * public and static, so they can also set a single field without an injector. The injector keeps
 * no state tied to any one activity, so the same object can inject several instances.
 */
package com.meldaro.kids.breastfeeding;

import com.meldaro.kids.breastfeeding.cache.api.BreastFeedingCache;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteDataSourceInvites;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BreastFeedingActivity_MembersInjector implements MembersInjector<BreastFeedingActivity> {
  /**
   * The providers are stored instead of their values, so each injectMembers call goes back to
   * them; whether get returns a shared object or a new one depends on how the provider is bound,
   * not on this class.
   */
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingCache> breastFeedingCacheProvider;

  private final Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider;

  private final Provider<RemoteDataSourceInvites> remoteDataSourceInvitesProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  /**
   * Each argument is stored as given with no null check, so a null provider is only noticed when
   * injectMembers calls get on it and a NullPointerException is thrown.
   */
  public BreastFeedingActivity_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingCache> breastFeedingCacheProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<RemoteDataSourceInvites> remoteDataSourceInvitesProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingCacheProvider = breastFeedingCacheProvider;
    this.remoteDataSourceAuthProvider = remoteDataSourceAuthProvider;
    this.remoteDataSourceInvitesProvider = remoteDataSourceInvitesProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingRemoteConfigProvider = breastFeedingRemoteConfigProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  /**
   * Adds nothing beyond the constructor and returns the injector typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<BreastFeedingActivity> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingCache> breastFeedingCacheProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<RemoteDataSourceInvites> remoteDataSourceInvitesProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new BreastFeedingActivity_MembersInjector(dataRepositoryProvider, breastFeedingCacheProvider, remoteDataSourceAuthProvider, remoteDataSourceInvitesProvider, breastFeedingSettingsProvider, breastFeedingRemoteConfigProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(BreastFeedingActivity instance) {
    // Fields are filled one after another in this order. If a provider's get throws partway, the
    // fields handled before it are already set and the later ones keep whatever value they held
    // before.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingCache(instance, breastFeedingCacheProvider.get());
    injectRemoteDataSourceAuth(instance, remoteDataSourceAuthProvider.get());
    injectRemoteDataSourceInvites(instance, remoteDataSourceInvitesProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingRemoteConfig(instance, breastFeedingRemoteConfigProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this setter writes. The
   * assignment reaches the field from another class, so the field cannot be private, and it
   * overwrites any earlier value, null included.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.BreastFeedingActivity.dataRepository")
  public static void injectDataRepository(BreastFeedingActivity instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.BreastFeedingActivity.breastFeedingCache")
  public static void injectBreastFeedingCache(BreastFeedingActivity instance,
      BreastFeedingCache breastFeedingCache) {
    instance.breastFeedingCache = breastFeedingCache;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.BreastFeedingActivity.remoteDataSourceAuth")
  public static void injectRemoteDataSourceAuth(BreastFeedingActivity instance,
      RemoteDataSourceAuth remoteDataSourceAuth) {
    instance.remoteDataSourceAuth = remoteDataSourceAuth;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.BreastFeedingActivity.remoteDataSourceInvites")
  public static void injectRemoteDataSourceInvites(BreastFeedingActivity instance,
      RemoteDataSourceInvites remoteDataSourceInvites) {
    instance.remoteDataSourceInvites = remoteDataSourceInvites;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.BreastFeedingActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(BreastFeedingActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.BreastFeedingActivity.breastFeedingRemoteConfig")
  public static void injectBreastFeedingRemoteConfig(BreastFeedingActivity instance,
      BreastFeedingRemoteConfig breastFeedingRemoteConfig) {
    instance.breastFeedingRemoteConfig = breastFeedingRemoteConfig;
  }

  /**
   * Like the other setters, it does no validation, and calling it again replaces the theme manager
   * the activity already holds.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.BreastFeedingActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(BreastFeedingActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
