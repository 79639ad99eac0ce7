/*
 * Fills the two injected fields of a DiaperBottomSheet from providers. The constructor, or create,
 * stores one provider per field, and injectMembers asks each provider for a value and hands it to
 * a static setter that writes the field directly.
 */
package com.meldaro.kids.breastfeeding.dialogs;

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
public final class DiaperBottomSheet_MembersInjector implements MembersInjector<DiaperBottomSheet> {
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public DiaperBottomSheet_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  public static MembersInjector<DiaperBottomSheet> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    return new DiaperBottomSheet_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider);
  }

  // Calls get() on each provider every time it runs, repository first and settings second, so
  // whether two sheets share one object depends on how the providers are scoped.
  @Override
  public void injectMembers(DiaperBottomSheet instance) {
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
  }

  // Writes the package-private field directly, which only works because this class sits in the
  // sheet's package; the annotation names the exact field it sets.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.DiaperBottomSheet.dataRepository")
  public static void injectDataRepository(DiaperBottomSheet instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.DiaperBottomSheet.breastFeedingSettings")
  public static void injectBreastFeedingSettings(DiaperBottomSheet instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }
}
