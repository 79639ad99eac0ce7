/*
 * Fills the five injected fields of MainFragment by taking one value from each provider, in a
 * fixed order, every time injectMembers runs. The static inject methods write one field each and
 * can be called on their own, which lets a field be set without going through the providers.
 * Whether repeated injections share an instance depends on how each provider is scoped, not on
 * this class.
 */
package com.meldaro.kids.breastfeeding.main.fragment;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  // One provider per injected field, kept for the injector's lifetime and queried on each
  // injection.
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider;

  private final Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public MainFragment_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingRemoteConfigProvider = breastFeedingRemoteConfigProvider;
    this.remoteDataSourceAuthProvider = remoteDataSourceAuthProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  // Factory that only wraps the five providers; no provider is queried until injectMembers runs.
  public static MembersInjector<MainFragment> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new MainFragment_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, breastFeedingRemoteConfigProvider, remoteDataSourceAuthProvider, breastFeedingThemeManagerProvider);
  }

  // Values are fetched just before each field is written, so a failing provider leaves the fields
  // after it unset.
  @Override
  public void injectMembers(MainFragment instance) {
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingRemoteConfig(instance, breastFeedingRemoteConfigProvider.get());
    injectRemoteDataSourceAuth(instance, remoteDataSourceAuthProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  // The annotation records the full name of the field this method writes.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.main.fragment.MainFragment.dataRepository")
  public static void injectDataRepository(MainFragment instance, DataRepository dataRepository) {
    // A direct write works because the field is package-private and this class is in the same
    // package.
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.main.fragment.MainFragment.breastFeedingSettings")
  public static void injectBreastFeedingSettings(MainFragment instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.main.fragment.MainFragment.breastFeedingRemoteConfig")
  public static void injectBreastFeedingRemoteConfig(MainFragment instance,
      BreastFeedingRemoteConfig breastFeedingRemoteConfig) {
    instance.breastFeedingRemoteConfig = breastFeedingRemoteConfig;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.main.fragment.MainFragment.remoteDataSourceAuth")
  public static void injectRemoteDataSourceAuth(MainFragment instance,
      RemoteDataSourceAuth remoteDataSourceAuth) {
    instance.remoteDataSourceAuth = remoteDataSourceAuth;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.main.fragment.MainFragment.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(MainFragment instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
