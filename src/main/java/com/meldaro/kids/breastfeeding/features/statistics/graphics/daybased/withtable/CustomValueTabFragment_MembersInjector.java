/*
 * Fills the three injected fields of CustomValueTabFragment from providers kept since
 * construction. Each injectMembers call asks every provider for an instance and writes it straight
 * into the matching fragment field: data repository first, then settings, then theme manager. The
 * static inject methods write one field each and can be used on their own.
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
public final class CustomValueTabFragment_MembersInjector implements MembersInjector<CustomValueTabFragment>
{
  // Providers are stored instead of instances, so each injection takes whatever its provider
  // returns at that moment.
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public CustomValueTabFragment_MembersInjector(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider
  )
  {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  // Static factory that takes the same three providers, in the same order, as the constructor.
  public static MembersInjector<CustomValueTabFragment> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider
  )
  {
    return new CustomValueTabFragment_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(CustomValueTabFragment instance)
  {
    // These direct assignments compile only because the fragment's fields have package access and
    // this class is in the same package.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  // The annotation names, by fully qualified name, the fragment field that this method writes.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.CustomValueTabFragment.breastFeedingSettings")
  public static void injectBreastFeedingSettings(CustomValueTabFragment instance,
      BreastFeedingSettings breastFeedingSettings)
  {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.CustomValueTabFragment.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(CustomValueTabFragment instance,
      BreastFeedingThemeManager breastFeedingThemeManager)
  {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }

  // Writes the repository that initializeChart and organizeData query.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.CustomValueTabFragment.dataRepository")
  public static void injectDataRepository(CustomValueTabFragment instance,
      DataRepository dataRepository)
  {
    instance.dataRepository = dataRepository;
  }
}
