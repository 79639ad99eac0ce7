/*
 * Assigns the configuration dialog's three injected fields from providers. injectMembers fetches
 * one value from each provider, in the order repository, settings, theme manager. It passes each
 * value to a static setter that writes the dialog's package-private field directly, and these
 * setters can also be called on their own. create only wraps the constructor.
 */
package com.meldaro.kids.breastfeeding.main.widgets.data.support.config;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class WidgetConfiguratorDialog_MembersInjector implements MembersInjector<WidgetConfiguratorDialog> {
  /**
   * The providers are kept instead of their values, so each injectMembers call asks them again.
   * Whether that returns a new or a shared object depends on how each one is bound.
   */
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public WidgetConfiguratorDialog_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  public static MembersInjector<WidgetConfiguratorDialog> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    // Static factory that just calls the constructor with the same three providers.
    return new WidgetConfiguratorDialog_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(WidgetConfiguratorDialog instance) {
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  /**
   * Records the fully qualified name of the field that this setter fills.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.main.widgets.data.support.config.WidgetConfiguratorDialog.dataRepository")
  public static void injectDataRepository(WidgetConfiguratorDialog instance,
      DataRepository dataRepository) {
    // Direct assignment needs the field to be non-private and in the same package.
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.main.widgets.data.support.config.WidgetConfiguratorDialog.breastFeedingSettings")
  public static void injectBreastFeedingSettings(WidgetConfiguratorDialog instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.main.widgets.data.support.config.WidgetConfiguratorDialog.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(WidgetConfiguratorDialog instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
