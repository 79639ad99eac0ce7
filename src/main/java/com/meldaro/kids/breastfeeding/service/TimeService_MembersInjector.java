/*
 * Fills TimeService's repository and settings fields from Dagger providers. create wraps the two
 * providers, and injectMembers reads one object from each per call and passes it to the matching
 * static setter. The setters assign the fields directly, so those fields must stay non-private and
 * in this package. The dataRepository set here is what TimeServiceHandler reads on every tick, so
 * injection must finish before the first tick.
 */
package com.meldaro.kids.breastfeeding.service;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class TimeService_MembersInjector implements MembersInjector<TimeService> {
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public TimeService_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  public static MembersInjector<TimeService> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    return new TimeService_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider);
  }

  @Override
  public void injectMembers(TimeService instance) {
    // The repository is injected before the settings; each provider's get is called once per
    // instance.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.service.TimeService.dataRepository")
  public static void injectDataRepository(TimeService instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.service.TimeService.breastFeedingSettings")
  public static void injectBreastFeedingSettings(TimeService instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }
}
