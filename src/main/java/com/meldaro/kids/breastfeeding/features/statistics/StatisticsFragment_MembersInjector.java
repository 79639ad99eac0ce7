/*
 * Sets the repository and settings fields of StatisticsFragment. injectMembers takes one instance
 * from each provider at call time and assigns it through the static helpers, repository first and
 * settings second. The static helpers can also set a single field directly. Because they assign
 * the fields directly, the fields must be accessible from this package.
 */
package com.meldaro.kids.breastfeeding.features.statistics;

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
public final class StatisticsFragment_MembersInjector implements MembersInjector<StatisticsFragment> {
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public StatisticsFragment_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  // Static factory that is equivalent to calling the constructor.
  public static MembersInjector<StatisticsFragment> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    return new StatisticsFragment_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider);
  }

  @Override
  public void injectMembers(StatisticsFragment instance) {
    // Each injectMembers call invokes get on both providers. So a provider that creates new
    // instances gives every injected fragment its own.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
  }

  // The annotation names the fully qualified field that this helper sets.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.StatisticsFragment.dataRepository")
  public static void injectDataRepository(StatisticsFragment instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  // Works the same way as injectDataRepository, but for the settings field.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.StatisticsFragment.breastFeedingSettings")
  public static void injectBreastFeedingSettings(StatisticsFragment instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }
}
