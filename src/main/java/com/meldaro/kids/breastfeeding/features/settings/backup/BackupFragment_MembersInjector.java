package com.meldaro.kids.breastfeeding.features.settings.backup;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "CheckReturnValue"
})
public final class BackupFragment_MembersInjector implements MembersInjector<BackupFragment> {
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public BackupFragment_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  public static MembersInjector<BackupFragment> create(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    return new BackupFragment_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider);
  }

  @Override
  public void injectMembers(BackupFragment instance) {
    // Each provider's get() is called once per injection; whether it returns a shared object
    // depends on its binding.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
  }

  // The signature string must match the field's full name.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.settings.backup.BackupFragment.dataRepository")
  public static void injectDataRepository(BackupFragment instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.settings.backup.BackupFragment.breastFeedingSettings")
  public static void injectBreastFeedingSettings(BackupFragment instance, BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }
}
