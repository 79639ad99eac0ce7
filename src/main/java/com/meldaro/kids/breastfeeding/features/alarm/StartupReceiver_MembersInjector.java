/*
 * Dagger members injector for StartupReceiver. It keeps providers for the data repository and the
 * settings; injectMembers fetches one value from each and assigns it into the receiver. The static
 * setters let either field be set separately.
 */
package com.meldaro.kids.breastfeeding.features.alarm;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StartupReceiver_MembersInjector implements MembersInjector<StartupReceiver> {
  // Provides the DataRepository handed to each StartupReceiver passed to injectMembers.
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public StartupReceiver_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  // Static factory that builds an injector from the same two providers the constructor takes.
  public static MembersInjector<StartupReceiver> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    return new StartupReceiver_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider);
  }

  // Fetches from both providers on every call, assigning the repository before the settings.
  @Override
  public void injectMembers(StartupReceiver instance) {
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
  }

  // Assigns the field directly, so StartupReceiver.dataRepository must stay non-private within
  // this package.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.alarm.StartupReceiver.dataRepository")
  public static void injectDataRepository(StartupReceiver instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  // Direct assignment of the settings field, with the same package-access requirement.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.alarm.StartupReceiver.breastFeedingSettings")
  public static void injectBreastFeedingSettings(StartupReceiver instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }
}
