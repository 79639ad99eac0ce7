/*
 * Populates the three injected fields of FeedingsTabFragment from javax.inject providers. Building
 * the injector, by constructor or by create, only keeps the providers. Each injectMembers call
 * asks every provider once through get() and assigns the results directly to the fragment's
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
public final class FeedingsTabFragment_MembersInjector
    implements MembersInjector<FeedingsTabFragment> {
  /**
   * get() is called on each provider every time injectMembers runs, so whether fragments share an
   * instance depends on the provider supplied here.
   */
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  /**
   * Only stores the providers; no instance is created until injectMembers runs.
   */
  public FeedingsTabFragment_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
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
  public static MembersInjector<FeedingsTabFragment> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new FeedingsTabFragment_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  /**
   * If one get() throws, the fields after it in this sequence stay unset.
   */
  @Override
  public void injectMembers(FeedingsTabFragment instance) {
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  /**
   * The signature string names the fully qualified field this method assigns; the direct
   * assignment needs package access, which the fragment's modifier-less fields grant to this class
   * in the same package.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.FeedingsTabFragment.breastFeedingSettings")
  public static void injectBreastFeedingSettings(FeedingsTabFragment instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.FeedingsTabFragment.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(FeedingsTabFragment instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.FeedingsTabFragment.dataRepository")
  public static void injectDataRepository(FeedingsTabFragment instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }
}
