/*
 * Dagger members injector for HistoryActivity. It holds one Provider per injected field, and on
 * injectMembers it asks each provider for a value and writes it straight into the activity's
 * field. Static per-field methods can set a single field on their own. Because the assignments are
 * plain field writes from this package, the activity's @Inject fields must not be private.
 */
package com.meldaro.kids.breastfeeding.features.history;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class HistoryActivity_MembersInjector implements MembersInjector<HistoryActivity> {
  /**
   * Providers are stored rather than values, so each injectMembers call asks for values again.
   * Whether the same object comes back depends on each provider's binding.
   */
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  private final Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider;

  /**
   * Keeps the five providers for later injectMembers calls; nothing is fetched at construction.
   */
  public HistoryActivity_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider,
      Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.remoteDataSourceAuthProvider = remoteDataSourceAuthProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
    this.breastFeedingRemoteConfigProvider = breastFeedingRemoteConfigProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<HistoryActivity> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider,
      Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider) {
    return new HistoryActivity_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, remoteDataSourceAuthProvider, breastFeedingThemeManagerProvider, breastFeedingRemoteConfigProvider);
  }

  @Override
  public void injectMembers(HistoryActivity instance) {
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectRemoteDataSourceAuth(instance, remoteDataSourceAuthProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
    injectBreastFeedingRemoteConfig(instance, breastFeedingRemoteConfigProvider.get());
  }

  /**
   * Writes the field directly. The annotation records the fully qualified name of the target
   * field.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.history.HistoryActivity.breastFeedingRemoteConfig")
  public static void injectBreastFeedingRemoteConfig(HistoryActivity instance,
      BreastFeedingRemoteConfig breastFeedingRemoteConfig) {
    instance.breastFeedingRemoteConfig = breastFeedingRemoteConfig;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.history.HistoryActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(HistoryActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.history.HistoryActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(HistoryActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.history.HistoryActivity.dataRepository")
  public static void injectDataRepository(HistoryActivity instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.history.HistoryActivity.remoteDataSourceAuth")
  public static void injectRemoteDataSourceAuth(HistoryActivity instance,
      RemoteDataSourceAuth remoteDataSourceAuth) {
    instance.remoteDataSourceAuth = remoteDataSourceAuth;
  }
}
