/*
 * Wraps a BreastFeedingCacheModule as a Dagger Factory for BreastFeedingCache. get() passes the
 * stored module to the static cache method, which calls the module's cache() and passes the result
 * through Preconditions.checkNotNullFromProvides. A null from the module therefore throws at
 * injection time rather than being injected.
 */
package com.meldaro.kids.breastfeeding.di.modules;

import com.meldaro.kids.breastfeeding.cache.api.BreastFeedingCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class BreastFeedingCacheModule_CacheFactory implements Factory<BreastFeedingCache> {
  private final BreastFeedingCacheModule module;

  public BreastFeedingCacheModule_CacheFactory(BreastFeedingCacheModule module) {
    this.module = module;
  }

  @Override
  public BreastFeedingCache get() {
    return cache(module);
  }

  /**
   * Being static, this lets code with only a module instance get a checked BreastFeedingCache
   * without allocating a factory.
   */
  public static BreastFeedingCache cache(BreastFeedingCacheModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.cache());
  }

  public static BreastFeedingCacheModule_CacheFactory create(BreastFeedingCacheModule module) {
    return new BreastFeedingCacheModule_CacheFactory(module);
  }
}
