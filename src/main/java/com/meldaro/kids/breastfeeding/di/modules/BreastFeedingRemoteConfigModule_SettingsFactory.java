/*
 * Wraps a BreastFeedingRemoteConfigModule as a Dagger Factory for BreastFeedingRemoteConfig. get()
 * passes the held module to the static settings method, which calls the module's settings() and
 * checks the result with Preconditions.checkNotNullFromProvides. A null from the module throws
 * there instead of reaching the injected class.
 */
package com.meldaro.kids.breastfeeding.di.modules;

import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class BreastFeedingRemoteConfigModule_SettingsFactory implements Factory<BreastFeedingRemoteConfig> {
  private final BreastFeedingRemoteConfigModule module;

  public BreastFeedingRemoteConfigModule_SettingsFactory(BreastFeedingRemoteConfigModule module) {
    this.module = module;
  }

  @Override
  public BreastFeedingRemoteConfig get() {
    return settings(module);
  }

  public static BreastFeedingRemoteConfigModule_SettingsFactory create(
      BreastFeedingRemoteConfigModule module) {
    return new BreastFeedingRemoteConfigModule_SettingsFactory(module);
  }

  /**
   * Callable without a factory instance; this same null check runs whether the value comes through
   * get() or directly from here.
   */
  public static BreastFeedingRemoteConfig settings(BreastFeedingRemoteConfigModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.settings());
  }
}
