/*
 * Fills the three injected fields of CustomTimerTabFragment from javax.inject providers. The
 * constructor and the static create factory only store the providers. Each injectMembers call then
 * asks every provider once through get() and writes the results straight into the fragment's
 * package-private fields through the static inject methods, in the order repository, settings,
 * theme manager.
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
public final class CustomTimerTabFragment_MembersInjector
    implements MembersInjector<CustomTimerTabFragment> {
  /**
   * There is one provider per injected field, and get() is called on each every time injectMembers
   * runs, so whether fragments share an instance depends on the provider behind it.
   */
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  /**
   * Stores the providers without calling them; no instance is created until injectMembers runs.
   */
  public CustomTimerTabFragment_MembersInjector(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<CustomTimerTabFragment> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new CustomTimerTabFragment_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  /**
   * If one get() throws, the fields after it in this sequence stay unset on the instance.
   */
  @Override
  public void injectMembers(CustomTimerTabFragment instance) {
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  /**
   * The signature string names the fully qualified field this method assigns; the plain assignment
   * compiles only because the field is package-private and this class shares its package.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.CustomTimerTabFragment.breastFeedingSettings")
  public static void injectBreastFeedingSettings(CustomTimerTabFragment instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.CustomTimerTabFragment.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(CustomTimerTabFragment instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.CustomTimerTabFragment.dataRepository")
  public static void injectDataRepository(CustomTimerTabFragment instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }
}
