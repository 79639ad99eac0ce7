/*
 * Fills the three injected fields of a RemoteMenuActivity (settings, remote config and theme
 * manager) from providers supplied at construction. Each injectMembers call asks every provider
 * for one value and assigns it directly to the matching field, so those fields must stay
 * non-private and reachable from this package. The static per-field methods do the actual
 * assignment and can also be called on their own. create is a static factory that only forwards to
 * the constructor.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoteMenuActivity_MembersInjector implements MembersInjector<RemoteMenuActivity> {
  // Providers are kept instead of values, so each injection gets whatever the provider returns at
  // that moment, which may be a fresh or a shared instance depending on its binding.
  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public RemoteMenuActivity_MembersInjector(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingRemoteConfigProvider = breastFeedingRemoteConfigProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  public static MembersInjector<RemoteMenuActivity> create(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new RemoteMenuActivity_MembersInjector(breastFeedingSettingsProvider, breastFeedingRemoteConfigProvider, breastFeedingThemeManagerProvider);
  }

  // Fields are assigned in a fixed order: settings, remote config, then theme manager; if a
  // provider throws, the fields after it are left unset.
  @Override
  public void injectMembers(RemoteMenuActivity instance) {
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingRemoteConfig(instance, breastFeedingRemoteConfigProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  // The annotation names the fully qualified field this method writes, tying the method to
  // RemoteMenuActivity.breastFeedingSettings.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteMenuActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(RemoteMenuActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteMenuActivity.breastFeedingRemoteConfig")
  public static void injectBreastFeedingRemoteConfig(RemoteMenuActivity instance,
      BreastFeedingRemoteConfig breastFeedingRemoteConfig) {
    instance.breastFeedingRemoteConfig = breastFeedingRemoteConfig;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteMenuActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(RemoteMenuActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
