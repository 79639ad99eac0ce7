/*
 * Dagger injector for CustomValueBottomSheet. Each injectMembers call takes one value from each of
 * its two providers and assigns the repository and settings fields directly.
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
public final class CustomValueBottomSheet_MembersInjector implements MembersInjector<CustomValueBottomSheet> {
  // Keeping providers means the repository is fetched again on each injection instead of being
  // captured once at construction.
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public CustomValueBottomSheet_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  // Static factory that does the same as the constructor and returns the MembersInjector interface
  // type.
  public static MembersInjector<CustomValueBottomSheet> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    return new CustomValueBottomSheet_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider);
  }

  @Override
  public void injectMembers(CustomValueBottomSheet instance) {
    // Fills the fields in this order: repository first, then settings.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
  }

  // Direct assignment relies on the field being package-private and in the same package; the
  // annotation records the fully qualified field name.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.CustomValueBottomSheet.dataRepository")
  public static void injectDataRepository(CustomValueBottomSheet instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  // Same direct assignment, for the settings field.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.CustomValueBottomSheet.breastFeedingSettings")
  public static void injectBreastFeedingSettings(CustomValueBottomSheet instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }
}
