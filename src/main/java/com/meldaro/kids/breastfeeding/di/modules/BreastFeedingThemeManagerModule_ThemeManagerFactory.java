/*
 * Wraps a BreastFeedingThemeManagerModule as a Dagger Factory for BreastFeedingThemeManager. get()
 * passes the held module to the static themeManager method. That method calls the module's
 * themeManager() and checks the result with Preconditions.checkNotNullFromProvides, so a null
 * manager throws at injection instead of being injected.
 */
package com.meldaro.kids.breastfeeding.di.modules;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class BreastFeedingThemeManagerModule_ThemeManagerFactory implements Factory<BreastFeedingThemeManager> {
  private final BreastFeedingThemeManagerModule module;

  public BreastFeedingThemeManagerModule_ThemeManagerFactory(
      BreastFeedingThemeManagerModule module) {
    this.module = module;
  }

  @Override
  public BreastFeedingThemeManager get() {
    return themeManager(module);
  }

  public static BreastFeedingThemeManagerModule_ThemeManagerFactory create(
      BreastFeedingThemeManagerModule module) {
    return new BreastFeedingThemeManagerModule_ThemeManagerFactory(module);
  }

  /**
   * Static form performs the same checked call for code that holds a module but not a factory.
   */
  public static BreastFeedingThemeManager themeManager(BreastFeedingThemeManagerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.themeManager());
  }
}
