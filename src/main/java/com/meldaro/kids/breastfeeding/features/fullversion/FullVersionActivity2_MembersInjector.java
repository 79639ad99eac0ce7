/*
 * Sets the three injected fields of FullVersionActivity2 from javax.inject providers.
 * injectMembers calls get once on each provider, in settings, remote config and theme manager
 * order, and writes each result straight into the activity's package-private field. The static
 * inject methods each write a single field. These writes must happen before the activity reads the
 * fields, and its onCreate calls the app component's inject first.
 */
package com.meldaro.kids.breastfeeding.features.fullversion;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class FullVersionActivity2_MembersInjector implements MembersInjector<FullVersionActivity2> {
  /**
   * Each provider decides whether get returns a shared or a new instance; this class only stores
   * the providers.
   */
  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public FullVersionActivity2_MembersInjector(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingRemoteConfigProvider = breastFeedingRemoteConfigProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  /**
   * Wraps the same three providers and does exactly what the constructor does.
   */
  public static MembersInjector<FullVersionActivity2> create(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new FullVersionActivity2_MembersInjector(breastFeedingSettingsProvider, breastFeedingRemoteConfigProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(FullVersionActivity2 instance) {
    // The providers are asked again on every call, so injecting a second activity instance calls
    // get on each provider once more.
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingRemoteConfig(instance, breastFeedingRemoteConfigProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  /**
   * The annotation names the exact field this method writes. The method does no null check and
   * assigns whatever value it receives.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.fullversion.FullVersionActivity2.breastFeedingSettings")
  public static void injectBreastFeedingSettings(FullVersionActivity2 instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.fullversion.FullVersionActivity2.breastFeedingRemoteConfig")
  public static void injectBreastFeedingRemoteConfig(FullVersionActivity2 instance,
      BreastFeedingRemoteConfig breastFeedingRemoteConfig) {
    instance.breastFeedingRemoteConfig = breastFeedingRemoteConfig;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.fullversion.FullVersionActivity2.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(FullVersionActivity2 instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
