/*
 * Dagger-generated field injector for SleepTabFragment. It holds one Provider per injected field.
 * On each injectMembers call it asks every provider for a value and writes it straight into the
 * fragment's package-private field. Whether that value is a new object or a shared one is decided
 * by the provider, not here.
 */
package com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SleepTabFragment_MembersInjector implements MembersInjector<SleepTabFragment> {
  /**
   * Providers are only stored at construction; get() is not called until injectMembers runs.
   */
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public SleepTabFragment_MembersInjector(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor, taking the providers in the same order.
   */
  public static MembersInjector<SleepTabFragment> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new SleepTabFragment_MembersInjector(
        dataRepositoryProvider, breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(SleepTabFragment instance) {
    // Fields are filled in this order: repository, settings, theme manager; each call to
    // injectMembers fetches fresh values from the providers.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  /**
   * Each static injector writes one field directly and can be called alone to set only that field;
   * the annotation names the target field by its fully qualified name.
   */
  @InjectedFieldSignature(
      "com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.SleepTabFragment.dataRepository")
  public static void injectDataRepository(
      SleepTabFragment instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature(
      "com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.SleepTabFragment.breastFeedingSettings")
  public static void injectBreastFeedingSettings(
      SleepTabFragment instance, BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature(
      "com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.SleepTabFragment.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(
      SleepTabFragment instance, BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
