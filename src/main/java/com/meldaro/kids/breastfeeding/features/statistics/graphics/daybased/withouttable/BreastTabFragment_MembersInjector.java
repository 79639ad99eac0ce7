/*
 * Fills the three injected fields of BreastTabFragment from Dagger providers. create or the
 * constructor stores one provider per dependency, and injectMembers takes one value from each and
 * writes it into the fragment's package-visible fields. Each static inject method assigns a single
 * field and can also be called on its own.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BreastTabFragment_MembersInjector implements MembersInjector<BreastTabFragment> {
  // Providers are stored and only asked for values when injectMembers runs, so each injection gets
  // whatever the provider returns at that moment.
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public BreastTabFragment_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  // Static factory with the same arguments and result as the constructor.
  public static MembersInjector<BreastTabFragment> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new BreastTabFragment_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(BreastTabFragment instance) {
    // Each assignment targets a different field, so the order of these three calls has no effect
    // on the result.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  // The annotation names the target field so the binding can be matched to it; the direct
  // assignment needs the field to be non-private and in the same package.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable.BreastTabFragment.dataRepository")
  public static void injectDataRepository(BreastTabFragment instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable.BreastTabFragment.breastFeedingSettings")
  public static void injectBreastFeedingSettings(BreastTabFragment instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable.BreastTabFragment.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(BreastTabFragment instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
