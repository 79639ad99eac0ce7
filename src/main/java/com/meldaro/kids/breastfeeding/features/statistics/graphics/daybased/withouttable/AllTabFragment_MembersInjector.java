/*
 * Dagger members injector for AllTabFragment. It keeps one provider per injected field. In
 * injectMembers it takes a value from each provider and writes it straight into the fragment's
 * package-visible fields. Those fields must stay non-private and in this package, because the
 * static inject methods assign them directly. create and the constructor only store the providers;
 * nothing is fetched until injectMembers runs.
 */
package com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AllTabFragment_MembersInjector implements MembersInjector<AllTabFragment> {
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public AllTabFragment_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<AllTabFragment> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new AllTabFragment_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(AllTabFragment instance) {
    // Fields are filled in a fixed order: data repository, then settings, then theme manager. Each
    // provider is asked once per injection.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  /**
   * The annotation names the fragment field that this method writes.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable.AllTabFragment.dataRepository")
  public static void injectDataRepository(AllTabFragment instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable.AllTabFragment.breastFeedingSettings")
  public static void injectBreastFeedingSettings(AllTabFragment instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable.AllTabFragment.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(AllTabFragment instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
