/*
 * Fills the three injectable fields of a WeightTabFragmentFragment from stored providers. The
 * constructor and create only keep the providers. injectMembers gets one instance from each
 * provider, in the order repository, settings, theme manager, and hands each to a public static
 * setter that assigns the fragment's field directly. A single setter can be called alone to
 * replace one dependency. Instances are not cached, so each injectMembers call uses what the
 * providers return at that moment.
 */
package com.meldaro.kids.breastfeeding.features.statistics.graphics.measures;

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
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WeightTabFragmentFragment_MembersInjector implements MembersInjector<WeightTabFragmentFragment> {
  // get() is not called here; the provider is only asked for an instance during injectMembers.
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public WeightTabFragmentFragment_MembersInjector(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  // Builds the same injector as the constructor and does no null checks. A missing provider only
  // shows up as a failure during injectMembers.
  public static MembersInjector<WeightTabFragmentFragment> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new WeightTabFragmentFragment_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(WeightTabFragmentFragment instance) {
    // Fields are set one after another. If a provider throws partway through, earlier fields stay
    // assigned and later ones keep their previous values.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.measures.WeightTabFragmentFragment.dataRepository")
  public static void injectDataRepository(WeightTabFragmentFragment instance,
      DataRepository dataRepository) {
    // Direct field assignment, so the field must be visible from this package; the annotation
    // records which field is filled.
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.measures.WeightTabFragmentFragment.breastFeedingSettings")
  public static void injectBreastFeedingSettings(WeightTabFragmentFragment instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.measures.WeightTabFragmentFragment.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(WeightTabFragmentFragment instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
