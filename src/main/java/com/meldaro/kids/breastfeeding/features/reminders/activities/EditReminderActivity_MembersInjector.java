package com.meldaro.kids.breastfeeding.features.reminders.activities;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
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
public final class EditReminderActivity_MembersInjector implements MembersInjector<EditReminderActivity> {
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public EditReminderActivity_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  public static MembersInjector<EditReminderActivity> create(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new EditReminderActivity_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(EditReminderActivity instance) {
    // Each provider is asked once per injection. Whether it returns a new or a shared instance
    // depends on its binding.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  // The signature must name the field exactly, so renaming the field means changing this string.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.reminders.activities.EditReminderActivity.dataRepository")
  public static void injectDataRepository(EditReminderActivity instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.reminders.activities.EditReminderActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(EditReminderActivity instance, BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.reminders.activities.EditReminderActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(EditReminderActivity instance, BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
