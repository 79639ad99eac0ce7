/*
 * Dagger-generated injector that fills SelectBabyFromWidgetDialogActivity's repository and
 * settings fields. injectMembers pulls one value from each provider and writes it through a static
 * setter, repository first, then settings. The activity calls this through the app component at
 * the start of onCreate, before the injected settings are read for the language.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SelectBabyFromWidgetDialogActivity_MembersInjector implements MembersInjector<SelectBabyFromWidgetDialogActivity> {
  /**
   * Supplies the repository the activity loads the baby list from.
   */
  private final Provider<DataRepository> dataRepositoryProvider;

  /**
   * Supplies the settings the activity reads the language from.
   */
  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public SelectBabyFromWidgetDialogActivity_MembersInjector(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  /**
   * Static factory with the constructor's argument order, for generated component code.
   */
  public static MembersInjector<SelectBabyFromWidgetDialogActivity> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    return new SelectBabyFromWidgetDialogActivity_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider);
  }

  @Override
  public void injectMembers(SelectBabyFromWidgetDialogActivity instance) {
    // Each provider is asked at inject time, once per call.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
  }

  /**
   * Static so the field can be set without an injector instance; it assigns directly.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.SelectBabyFromWidgetDialogActivity.dataRepository")
  public static void injectDataRepository(SelectBabyFromWidgetDialogActivity instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  /**
   * Same direct assignment, for the settings field.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.SelectBabyFromWidgetDialogActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(SelectBabyFromWidgetDialogActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }
}
