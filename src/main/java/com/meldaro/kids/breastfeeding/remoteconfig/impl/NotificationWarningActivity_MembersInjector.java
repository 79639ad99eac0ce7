/*
 * Fills the two injected fields of NotificationWarningActivity from Dagger providers. create wraps
 * the providers, and injectMembers takes one object from each provider per call and hands it to
 * the matching static setter. The static setters write the fields directly, so those fields must
 * stay non-private and in the same package. The activity itself triggers this through the app
 * component in its onCreate.
 */
package com.meldaro.kids.breastfeeding.remoteconfig.impl;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class NotificationWarningActivity_MembersInjector implements MembersInjector<NotificationWarningActivity> {
  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  /**
   * The providers are kept, not resolved, so each injectMembers call asks them again and may
   * receive new or shared instances depending on their scope.
   */
  public NotificationWarningActivity_MembersInjector(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  public static MembersInjector<NotificationWarningActivity> create(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new NotificationWarningActivity_MembersInjector(breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(NotificationWarningActivity instance) {
    // Settings are injected before the theme manager; each provider is read exactly once per
    // instance.
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  /**
   * The annotation names the target field, which ties this setter to that field's declaration.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.remoteconfig.impl.NotificationWarningActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(NotificationWarningActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.remoteconfig.impl.NotificationWarningActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(NotificationWarningActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
