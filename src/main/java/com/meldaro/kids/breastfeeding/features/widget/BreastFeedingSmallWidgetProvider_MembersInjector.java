/*
 * Fills the two injected fields of BreastFeedingSmallWidgetProvider from providers. injectMembers
 * asks each provider for a value at call time and writes it straight into the receiver's
 * package-private fields through the static helpers, repository first, then settings. The
 * component gets an instance through create, and because those fields are package-private, this
 * class must stay in the same package as the provider.
 */
package com.meldaro.kids.breastfeeding.features.widget;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BreastFeedingSmallWidgetProvider_MembersInjector implements MembersInjector<BreastFeedingSmallWidgetProvider> {
    private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;
    private final Provider<DataRepository> dataRepositoryProvider;

    /**
     * Takes the repository provider first and the settings provider second, the reverse of the
     * field order above.
     */
    public BreastFeedingSmallWidgetProvider_MembersInjector(Provider<DataRepository> provider, Provider<BreastFeedingSettings> provider2) {
        this.dataRepositoryProvider = provider;
        this.breastFeedingSettingsProvider = provider2;
    }

    public static MembersInjector<BreastFeedingSmallWidgetProvider> create(Provider<DataRepository> provider, Provider<BreastFeedingSettings> provider2) {
        return new BreastFeedingSmallWidgetProvider_MembersInjector(provider, provider2);
    }

    @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.widget.BreastFeedingSmallWidgetProvider.breastFeedingSettings")
    public static void injectBreastFeedingSettings(BreastFeedingSmallWidgetProvider breastFeedingSmallWidgetProvider, BreastFeedingSettings breastFeedingSettings) {
        breastFeedingSmallWidgetProvider.breastFeedingSettings = breastFeedingSettings;
    }

    @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.widget.BreastFeedingSmallWidgetProvider.dataRepository")
    public static void injectDataRepository(BreastFeedingSmallWidgetProvider breastFeedingSmallWidgetProvider, DataRepository dataRepository) {
        breastFeedingSmallWidgetProvider.dataRepository = dataRepository;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(BreastFeedingSmallWidgetProvider breastFeedingSmallWidgetProvider) {
        // Each call asks both providers again, so reinjecting the same receiver, as onReceive does
        // on every broadcast, replaces the fields with whatever the providers return at that
        // moment.
        injectDataRepository(breastFeedingSmallWidgetProvider, this.dataRepositoryProvider.get());
        injectBreastFeedingSettings(breastFeedingSmallWidgetProvider, this.breastFeedingSettingsProvider.get());
    }
}
