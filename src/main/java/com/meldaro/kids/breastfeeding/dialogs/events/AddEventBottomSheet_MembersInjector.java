/*
 * Fills AddEventBottomSheet's injected repository and settings fields. The constructor and create
 * only keep the providers. injectMembers pulls one value from each provider per call and writes it
 * through the static helpers, repository first. AddEventBottomSheet requests injection in
 * onViewCreated, so its fields are unset before that callback.
 */
package com.meldaro.kids.breastfeeding.dialogs.events;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AddEventBottomSheet_MembersInjector implements MembersInjector<AddEventBottomSheet> {
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public AddEventBottomSheet_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  public static MembersInjector<AddEventBottomSheet> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    return new AddEventBottomSheet_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider);
  }

  @Override
  public void injectMembers(AddEventBottomSheet instance) {
    // A new get() happens on every injection, and sharing of instances is decided by the
    // providers.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.events.AddEventBottomSheet.dataRepository")
  public static void injectDataRepository(AddEventBottomSheet instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  /**
   * The annotation names the exact field this helper assigns.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.events.AddEventBottomSheet.breastFeedingSettings")
  public static void injectBreastFeedingSettings(AddEventBottomSheet instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }
}
