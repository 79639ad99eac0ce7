/*
 * Dagger members injector that copies a DataRepository, BreastFeedingSettings and
 * BreastFeedingThemeManager into the matching package-private fields of a DiapersTabFragment. Each
 * provider is asked for a value once per injectMembers call. The static inject methods each write
 * one field, so they can also be called directly.
 */
package com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable;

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
    "rawtypes"
})
public final class DiapersTabFragment_MembersInjector implements MembersInjector<DiapersTabFragment> {
  // Providers are held rather than values so each injection pulls a value at call time; whether
  // that value is shared or new depends on the provider's binding.
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public DiapersTabFragment_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  // Static factory equivalent to the constructor, taking the three providers in the same order.
  public static MembersInjector<DiapersTabFragment> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new DiapersTabFragment_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(DiapersTabFragment instance) {
    // Fields are assigned in the order repository, settings, theme manager, and each assignment
    // overwrites any earlier value.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  // The annotation names the fully qualified field that this method assigns.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.DiapersTabFragment.breastFeedingSettings")
  public static void injectBreastFeedingSettings(DiapersTabFragment instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.DiapersTabFragment.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(DiapersTabFragment instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.DiapersTabFragment.dataRepository")
  public static void injectDataRepository(DiapersTabFragment instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }
}
