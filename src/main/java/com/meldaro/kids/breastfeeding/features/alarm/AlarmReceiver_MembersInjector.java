/*
 * Dagger members injector for AlarmReceiver. It holds one provider each for the data repository
 * and the settings; injectMembers pulls a value from each and writes it into the receiver's
 * fields. The static setters can also be called on their own for a single field.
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
public final class AlarmReceiver_MembersInjector implements MembersInjector<AlarmReceiver> {
  // Supplies the DataRepository written into each receiver passed to injectMembers.
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public AlarmReceiver_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  // Static factory, equivalent to calling the constructor with the same two providers.
  public static MembersInjector<AlarmReceiver> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    return new AlarmReceiver_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider);
  }

  // Calls get() on both providers for every receiver, setting the repository first and then the
  // settings.
  @Override
  public void injectMembers(AlarmReceiver instance) {
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
  }

  // Writes the field directly, which works only because AlarmReceiver.dataRepository is
  // package-private in this same package.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.alarm.AlarmReceiver.dataRepository")
  public static void injectDataRepository(AlarmReceiver instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  // Same direct write for the settings field; it makes the same package-access demand.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.alarm.AlarmReceiver.breastFeedingSettings")
  public static void injectBreastFeedingSettings(AlarmReceiver instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }
}
