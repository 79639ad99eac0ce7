/*
 * Wraps a BreastFeedingSettingsModule as a Dagger Factory for BreastFeedingSettings. get() passes
 * the held module to the static settings method. That method calls the module's settings() and
 * runs it through Preconditions.checkNotNullFromProvides, so a null instance throws at the point
 * of injection.
 */
package com.meldaro.kids.breastfeeding.di.modules;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class BreastFeedingSettingsModule_SettingsFactory implements Factory<BreastFeedingSettings> {
  private final BreastFeedingSettingsModule module;

  public BreastFeedingSettingsModule_SettingsFactory(BreastFeedingSettingsModule module) {
    this.module = module;
  }

  @Override
  public BreastFeedingSettings get() {
    return settings(module);
  }

  public static BreastFeedingSettingsModule_SettingsFactory create(
      BreastFeedingSettingsModule module) {
    return new BreastFeedingSettingsModule_SettingsFactory(module);
  }

  /**
   * Static entry point that applies the same null check without needing a factory object.
   */
  public static BreastFeedingSettings settings(BreastFeedingSettingsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.settings());
  }
}
