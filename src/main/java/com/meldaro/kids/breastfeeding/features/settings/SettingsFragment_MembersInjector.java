/*
 * Dagger's members injector for SettingsFragment, which fills its four @Inject fields. It holds
 * one provider per field. On each injectMembers call it asks every provider for a value and writes
 * it through a static setter. Those setters can also be called on their own to set a single field.
 * The fields are package-private, so the injector lives in the same package.
 */
package com.meldaro.kids.breastfeeding.features.settings;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  /**
   * Only stores the providers; no provider is asked for a value until injectMembers runs.
   */
  public SettingsFragment_MembersInjector(
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.remoteDataSourceAuthProvider = remoteDataSourceAuthProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingRemoteConfigProvider = breastFeedingRemoteConfigProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  /**
   * Static factory that the generated component calls; it does nothing beyond calling the
   * constructor.
   */
  public static MembersInjector<SettingsFragment> create(
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new SettingsFragment_MembersInjector(remoteDataSourceAuthProvider, breastFeedingSettingsProvider, breastFeedingRemoteConfigProvider, breastFeedingThemeManagerProvider);
  }

  /**
   * Calls get on each provider every time it runs. Whether the same instance comes back depends on
   * how each binding is scoped. It overwrites any values already in the fields.
   */
  @Override
  public void injectMembers(SettingsFragment instance) {
    injectRemoteDataSourceAuth(instance, remoteDataSourceAuthProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingRemoteConfig(instance, breastFeedingRemoteConfigProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  /**
   * The annotation records which field this setter writes. The setter assigns the value as given,
   * with no null check.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.settings.SettingsFragment.remoteDataSourceAuth")
  public static void injectRemoteDataSourceAuth(SettingsFragment instance,
      RemoteDataSourceAuth remoteDataSourceAuth) {
    instance.remoteDataSourceAuth = remoteDataSourceAuth;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.settings.SettingsFragment.breastFeedingSettings")
  public static void injectBreastFeedingSettings(SettingsFragment instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.settings.SettingsFragment.breastFeedingRemoteConfig")
  public static void injectBreastFeedingRemoteConfig(SettingsFragment instance,
      BreastFeedingRemoteConfig breastFeedingRemoteConfig) {
    instance.breastFeedingRemoteConfig = breastFeedingRemoteConfig;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.settings.SettingsFragment.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(SettingsFragment instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
