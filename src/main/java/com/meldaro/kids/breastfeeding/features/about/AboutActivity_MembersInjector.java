/*
 * Sets the two injected fields of AboutActivity from Dagger providers. injectMembers calls get()
 * on each provider once per call, the settings first and the theme manager second. The static
 * setters write a single field directly, which works because those fields are package-private and
 * this class is in the same package.
 */
package com.meldaro.kids.breastfeeding.features.about;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  /**
   * Held rather than resolved up front, so each injectMembers call takes whatever the provider
   * returns at that moment.
   */
  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public AboutActivity_MembersInjector(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  /**
   * Factory equivalent to the constructor, used when wiring components.
   */
  public static MembersInjector<AboutActivity> create(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new AboutActivity_MembersInjector(breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  /**
   * The instance must be non-null; each field is simply overwritten, so a repeated call replaces
   * the earlier values.
   */
  @Override
  public void injectMembers(AboutActivity instance) {
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.about.AboutActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(AboutActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.about.AboutActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(AboutActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
