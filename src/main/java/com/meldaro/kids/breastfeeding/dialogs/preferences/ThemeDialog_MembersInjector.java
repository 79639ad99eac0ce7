/*
 * Dagger-generated injector for ThemeDialog's single @Inject field. create wraps a theme manager
 * provider, and injectMembers takes one value from it per call and assigns it through the static
 * setter. That assignment works on the package-private field because both classes share a package.
 */
package com.meldaro.kids.breastfeeding.dialogs.preferences;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ThemeDialog_MembersInjector implements MembersInjector<ThemeDialog> {
  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public ThemeDialog_MembersInjector(
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  public static MembersInjector<ThemeDialog> create(
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new ThemeDialog_MembersInjector(breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(ThemeDialog instance) {
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.preferences.ThemeDialog.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(ThemeDialog instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
