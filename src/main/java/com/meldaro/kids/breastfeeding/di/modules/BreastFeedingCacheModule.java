/*
 * Hands the BreastFeedingCache given to the constructor to the Dagger graph, so every injection of
 * BreastFeedingCache from this module gets that same object.
 */
package com.meldaro.kids.breastfeeding.di.modules;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.cache.api.BreastFeedingCache;

import dagger.Provides;

@dagger.Module
public class BreastFeedingCacheModule {
    private final BreastFeedingCache breastFeedingCache;

    public BreastFeedingCacheModule(@NonNull BreastFeedingCache breastFeedingCache) {
        this.breastFeedingCache = breastFeedingCache;
    }

    /**
     * Returns the stored field and creates nothing, so the instance's lifetime is up to whoever
     * built the module.
     */
    @Provides
    public BreastFeedingCache cache() {
        return breastFeedingCache;
    }
}
