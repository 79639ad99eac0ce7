/*
 * Dagger-generated injector for MeasuresBottomSheet that fills its three package-private fields,
 * the repository, the settings and the theme manager, from one provider each. injectMembers calls
 * the three static setters in a fixed order, each with a value taken from its provider at call
 * time. The sheet triggers this through the app component in onViewCreated, so the fields are only
 * set from then on.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class MeasuresBottomSheet_MembersInjector implements MembersInjector<MeasuresBottomSheet> {
  /**
   * Supplies the repository the sheet saves measures through.
   */
  private final Provider<DataRepository> dataRepositoryProvider;

  /**
   * Supplies the settings the sheet reads the current baby id from.
   */
  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  /**
   * Supplies the theme manager that decides the input field tint.
   */
  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public MeasuresBottomSheet_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  /**
   * Static factory with the same argument order as the constructor, used by generated component
   * code.
   */
  public static MembersInjector<MeasuresBottomSheet> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new MeasuresBottomSheet_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(MeasuresBottomSheet instance) {
    // Each get happens at inject time, so a provider that creates new objects gives this sheet its
    // own instance.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  /**
   * The three static setters below each write one field directly and can be called without an
   * injector instance.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.MeasuresBottomSheet.dataRepository")
  public static void injectDataRepository(MeasuresBottomSheet instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.MeasuresBottomSheet.breastFeedingSettings")
  public static void injectBreastFeedingSettings(MeasuresBottomSheet instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.MeasuresBottomSheet.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(MeasuresBottomSheet instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
