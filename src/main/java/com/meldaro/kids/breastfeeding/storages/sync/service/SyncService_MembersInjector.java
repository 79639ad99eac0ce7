package com.meldaro.kids.breastfeeding.storages.sync.service;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

/**
 * Fills the two injected fields of a SyncService; the component calls these per field.
 */
public final class SyncService_MembersInjector {

    /**
     * Holds only static methods and is never instantiated.
     */
    private SyncService_MembersInjector() {
    }

    /**
     * Each method sets one field and checks nothing, so both must run before the service handles
     * an intent.
     */
    public static void injectDataRepository(SyncService instance, DataRepository dataRepository) {
        instance.dataRepository = dataRepository;
    }

    public static void injectBreastFeedingSettings(SyncService instance, BreastFeedingSettings breastFeedingSettings) {
        instance.breastFeedingSettings = breastFeedingSettings;
    }
}
