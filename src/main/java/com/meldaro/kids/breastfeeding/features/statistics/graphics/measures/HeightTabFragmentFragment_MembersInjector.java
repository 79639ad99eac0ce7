/*
 * Fills the three injectable fields of a HeightTabFragmentFragment from providers handed in at
 * construction. The constructor and create only store the providers. injectMembers later asks each
 * provider for an instance, in the order repository, settings, theme manager, and passes each one
 * to a static setter that writes directly into the fragment's field. Those setters are public and
 * can also be called one at a time to set a single field. Nothing is cached, so each injectMembers
 * call uses whatever the providers return at that moment.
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
public final class HeightTabFragmentFragment_MembersInjector implements MembersInjector<HeightTabFragmentFragment> {
  // Kept for the injector's lifetime. get() is only called inside injectMembers, so building the
  // injector never asks the provider for an instance.
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public HeightTabFragmentFragment_MembersInjector(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  // Does the same work as the constructor and does not check its arguments. A null provider only
  // fails when injectMembers calls get() on it.
  public static MembersInjector<HeightTabFragmentFragment> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new HeightTabFragmentFragment_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(HeightTabFragmentFragment instance) {
    // Each get() runs just before its own setter. If one provider throws, the fields set before it
    // stay set and the later fields keep their old values.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.measures.HeightTabFragmentFragment.dataRepository")
  public static void injectDataRepository(HeightTabFragmentFragment instance,
      DataRepository dataRepository) {
    // Writes the field directly, so the field must be visible from this package; the annotation
    // names the exact field this setter fills.
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.measures.HeightTabFragmentFragment.breastFeedingSettings")
  public static void injectBreastFeedingSettings(HeightTabFragmentFragment instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.measures.HeightTabFragmentFragment.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(HeightTabFragmentFragment instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
