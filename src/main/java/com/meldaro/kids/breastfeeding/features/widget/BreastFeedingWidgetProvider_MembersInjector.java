/*
 * Dagger-generated injector that fills the widget provider's data repository and settings fields.
 * Each injectMembers call asks both held providers for an instance and assigns them, repository
 * first. The static inject methods set a single field and can be called by other generated code
 * without an injector instance.
 */
package com.meldaro.kids.breastfeeding.features.widget;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BreastFeedingWidgetProvider_MembersInjector implements MembersInjector<BreastFeedingWidgetProvider> {
  /**
   * Held unresolved; get() is called on each injectMembers call, not when the injector is built.
   */
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public BreastFeedingWidgetProvider_MembersInjector(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  public static MembersInjector<BreastFeedingWidgetProvider> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    return new BreastFeedingWidgetProvider_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider);
  }

  @Override
  public void injectMembers(BreastFeedingWidgetProvider instance) {
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
  }

  /**
   * The annotation names the exact field this method writes.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.widget.BreastFeedingWidgetProvider.dataRepository")
  public static void injectDataRepository(BreastFeedingWidgetProvider instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.widget.BreastFeedingWidgetProvider.breastFeedingSettings")
  public static void injectBreastFeedingSettings(BreastFeedingWidgetProvider instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }
}
