/*
 * Sets the settings and theme manager fields of an FAQActivity. Both providers are stored at
 * construction. On each call, injectMembers asks each provider for a value, settings first, and
 * passes it to a static setter that assigns the field directly, which the package-private field in
 * the same package allows.
 */
package com.meldaro.kids.breastfeeding.features.faq;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class FAQActivity_MembersInjector implements MembersInjector<FAQActivity> {
  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public FAQActivity_MembersInjector(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  /**
   * Does the same as calling the constructor.
   */
  public static MembersInjector<FAQActivity> create(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new FAQActivity_MembersInjector(
        breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(FAQActivity instance) {
    // get() is called anew on every injection, so whether two activities share an instance depends
    // on the providers, not on this class.
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  /**
   * Static, so a field can be set without an injector instance; the annotation names the exact
   * field it writes.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.faq.FAQActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(
      FAQActivity instance, BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.faq.FAQActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(
      FAQActivity instance, BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
