/*
 * Fills the settings and theme manager fields of OurAppsActivity from two Dagger providers held
 * since construction. injectMembers calls each provider's get() once per call, settings first and
 * then the theme manager. It passes the results to static setters that assign the fields directly,
 * so both fields must stay non-private and in this package. The InjectedFieldSignature annotations
 * name each target field by its fully qualified name.
 */
package com.meldaro.kids.breastfeeding.features.ourapps;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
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
public final class OurAppsActivity_MembersInjector implements MembersInjector<OurAppsActivity> {
  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public OurAppsActivity_MembersInjector(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  // Static factory with the same effect as the constructor, taking the providers in the same
  // order.
  public static MembersInjector<OurAppsActivity> create(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new OurAppsActivity_MembersInjector(breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(OurAppsActivity instance) {
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    // If the settings provider throws, this line is not reached and the theme manager field stays
    // unset.
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.ourapps.OurAppsActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(OurAppsActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.ourapps.OurAppsActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(OurAppsActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
