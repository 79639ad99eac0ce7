/*
 * Hands the BreastFeedingRemoteConfig given to the constructor to the Dagger graph; each request
 * for that type from this module returns the same stored object.
 */
package com.meldaro.kids.breastfeeding.di.modules;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;

import dagger.Provides;

@dagger.Module
public class BreastFeedingRemoteConfigModule {
    private final BreastFeedingRemoteConfig breastFeedingRemoteConfig;

    public BreastFeedingRemoteConfigModule(@NonNull BreastFeedingRemoteConfig breastFeedingRemoteConfig) {
        this.breastFeedingRemoteConfig = breastFeedingRemoteConfig;
    }

    /**
     * The method is named settings, but it binds the remote-config type; Dagger keys the binding
     * by return type, not method name.
     */
    @Provides
    public BreastFeedingRemoteConfig settings() {
        return breastFeedingRemoteConfig;
    }
}
