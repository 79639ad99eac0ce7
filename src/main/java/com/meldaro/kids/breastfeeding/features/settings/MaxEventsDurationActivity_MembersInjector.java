/*
 * Sets the three injected fields of a MaxEventsDurationActivity from Providers supplied at
 * construction. injectMembers calls get() on each Provider once per call, in the order data
 * repository, settings, theme manager. Each value goes to a static setter that assigns the field
 * directly, so those fields in the activity cannot be private. create is a static shortcut for the
 * constructor.
 */
package com.meldaro.kids.breastfeeding.features.settings;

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
public final class MaxEventsDurationActivity_MembersInjector implements MembersInjector<MaxEventsDurationActivity> {
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  // Providers are stored, not resolved, so no instance is obtained until injectMembers runs.
  public MaxEventsDurationActivity_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  public static MembersInjector<MaxEventsDurationActivity> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new MaxEventsDurationActivity_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(MaxEventsDurationActivity instance) {
    // Every call asks each Provider again, so whether instances are shared depends on the
    // Provider's bindings.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  // Each annotation string names the field its setter assigns; renaming a field in the activity
  // means changing both together.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.settings.MaxEventsDurationActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(MaxEventsDurationActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.settings.MaxEventsDurationActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(MaxEventsDurationActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }

  // A static setter can also be called on its own to set a single field without the others.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.settings.MaxEventsDurationActivity.dataRepository")
  public static void injectDataRepository(MaxEventsDurationActivity instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }
}
