/*
 * Dagger-generated injector that fills SelectBabyDialogActivity's repository and settings fields.
 * injectMembers takes one value from each provider and writes it through a static setter,
 * repository first. The activity triggers this at the start of onCreate, and it must finish before
 * anything reads the language setting.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SelectBabyDialogActivity_MembersInjector implements MembersInjector<SelectBabyDialogActivity> {
  /**
   * Supplies the repository the activity lists babies from and saves feeds through.
   */
  private final Provider<DataRepository> dataRepositoryProvider;

  /**
   * Supplies the settings used for the language and for reminder scheduling.
   */
  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public SelectBabyDialogActivity_MembersInjector(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  /**
   * Static factory matching the constructor's argument order, for generated component code.
   */
  public static MembersInjector<SelectBabyDialogActivity> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    return new SelectBabyDialogActivity_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider);
  }

  @Override
  public void injectMembers(SelectBabyDialogActivity instance) {
    // Values are fetched at inject time, one get per provider per call.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
  }

  /**
   * Static so generated code can set the field without building an injector; it assigns directly.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.SelectBabyDialogActivity.dataRepository")
  public static void injectDataRepository(SelectBabyDialogActivity instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  /**
   * Same pattern as the repository setter, for the settings field.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.SelectBabyDialogActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(SelectBabyDialogActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }
}
