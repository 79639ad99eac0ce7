/*
 * Dagger-generated injector that fills WidgetConfigureActivity's data repository and settings
 * fields. Each injectMembers call resolves both held providers and assigns the repository first,
 * then the settings. The static inject methods each write one field and can be used without an
 * injector instance.
 */
package com.meldaro.kids.breastfeeding.features.widget;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class WidgetConfigureActivity_MembersInjector implements MembersInjector<WidgetConfigureActivity> {
  /**
   * Held unresolved; instances are only requested when injectMembers runs.
   */
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public WidgetConfigureActivity_MembersInjector(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  public static MembersInjector<WidgetConfigureActivity> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    return new WidgetConfigureActivity_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider);
  }

  @Override
  public void injectMembers(WidgetConfigureActivity instance) {
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.widget.WidgetConfigureActivity.dataRepository")
  public static void injectDataRepository(WidgetConfigureActivity instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  /**
   * The annotation names the exact field this method writes.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.widget.WidgetConfigureActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(WidgetConfigureActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }
}
