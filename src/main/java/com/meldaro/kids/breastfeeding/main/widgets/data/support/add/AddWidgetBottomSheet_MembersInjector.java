/*
 * Fills the three injected fields of AddWidgetBottomSheet from Dagger providers. It holds one
 * provider per field, and each injectMembers call asks every provider for a value and writes it
 * straight into the sheet, in the order repository, settings, theme manager. Each static inject
 * method fills a single field and can be called on its own, and create is a factory equivalent to
 * the constructor.
 */
package com.meldaro.kids.breastfeeding.main.widgets.data.support.add;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AddWidgetBottomSheet_MembersInjector implements MembersInjector<AddWidgetBottomSheet> {
  /**
   * Providers are kept rather than values, so every injectMembers call asks them again.
   */
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public AddWidgetBottomSheet_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  /**
   * Equivalent to calling the constructor with the same three providers.
   */
  public static MembersInjector<AddWidgetBottomSheet> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new AddWidgetBottomSheet_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(AddWidgetBottomSheet instance) {
    // Direct field writes work because the sheet's fields have no access modifier and this class
    // is in the same package.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  /**
   * The annotation names the sheet field that this method writes.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.main.widgets.data.support.add.AddWidgetBottomSheet.dataRepository")
  public static void injectDataRepository(AddWidgetBottomSheet instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.main.widgets.data.support.add.AddWidgetBottomSheet.breastFeedingSettings")
  public static void injectBreastFeedingSettings(AddWidgetBottomSheet instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.main.widgets.data.support.add.AddWidgetBottomSheet.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(AddWidgetBottomSheet instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
