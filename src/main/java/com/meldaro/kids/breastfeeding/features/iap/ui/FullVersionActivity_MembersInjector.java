/*
 * Dagger members injector that writes the three @Inject fields of FullVersionActivity from
 * providers captured at construction. injectMembers takes a value from each provider and assigns
 * the fields directly, which works because the fields are package-private and this class sits in
 * the same package. Each static inject method performs one assignment, and create is a static
 * factory equivalent to the constructor. Provider.get() is called once per field on every
 * injectMembers call, so whether the same instance is reused is decided by each provider, not
 * here.
 */
package com.meldaro.kids.breastfeeding.features.iap.ui;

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
public final class FullVersionActivity_MembersInjector implements MembersInjector<FullVersionActivity> {
  // The provider is held, not its value; get() is deferred until injectMembers runs.
  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public FullVersionActivity_MembersInjector(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingRemoteConfigProvider = breastFeedingRemoteConfigProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  public static MembersInjector<FullVersionActivity> create(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new FullVersionActivity_MembersInjector(breastFeedingSettingsProvider, breastFeedingRemoteConfigProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(FullVersionActivity instance) {
    // Fields are set in declaration order, and none of the three assignments reads another field.
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingRemoteConfig(instance, breastFeedingRemoteConfigProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  // The annotation names the exact field this method assigns. No null check is made, so whatever
  // the provider returned is stored.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.iap.ui.FullVersionActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(FullVersionActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.iap.ui.FullVersionActivity.breastFeedingRemoteConfig")
  public static void injectBreastFeedingRemoteConfig(FullVersionActivity instance,
      BreastFeedingRemoteConfig breastFeedingRemoteConfig) {
    instance.breastFeedingRemoteConfig = breastFeedingRemoteConfig;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.iap.ui.FullVersionActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(FullVersionActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
