/*
 * Fills the two injectable fields of the night-mode bottom sheet from two providers. create()
 * wraps the providers, and injectMembers() takes one value from each provider and hands it to a
 * static setter. The setters assign the sheet's fields directly, which works because those fields
 * are not private and both classes share a package.
 */
package com.meldaro.kids.breastfeeding.features.themes.ui;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings("all")
public final class NightModeSelectorBottomSheet_MembersInjector implements MembersInjector<NightModeSelectorBottomSheet> {
  /**
   * Providers rather than instances are stored, so each injectMembers() call asks them again and
   * gets whatever they supply at that moment.
   */
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public NightModeSelectorBottomSheet_MembersInjector(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  public static MembersInjector<NightModeSelectorBottomSheet> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new NightModeSelectorBottomSheet_MembersInjector(dataRepositoryProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(NightModeSelectorBottomSheet instance) {
    // The repository is fetched and assigned before the theme manager; both are set before
    // injectMembers() returns.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.themes.ui.NightModeSelectorBottomSheet.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(NightModeSelectorBottomSheet instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    // Plain field assignment with no null check, so whatever the caller passes is stored as it is.
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.themes.ui.NightModeSelectorBottomSheet.dataRepository")
  public static void injectDataRepository(NightModeSelectorBottomSheet instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }
}
