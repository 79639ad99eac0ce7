/*
 * Dagger members injector that fills the three @Inject fields of CommentBottomSheet from
 * providers. Each injectMembers call pulls one value from each provider and writes it straight
 * into the matching package-visible field. The static inject methods are public so that
 * CustomTextBottomSheet's injector can reuse them for the fields it inherits.
 */
package com.meldaro.kids.breastfeeding.dialogs;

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
public final class CommentBottomSheet_MembersInjector implements MembersInjector<CommentBottomSheet> {
  // Providers are kept instead of values, so every injectMembers call asks them again; whether
  // that returns a shared instance depends on the bindings behind them.
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public CommentBottomSheet_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  // Static factory that does the same as the constructor but returns the MembersInjector interface
  // type.
  public static MembersInjector<CommentBottomSheet> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new CommentBottomSheet_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(CommentBottomSheet instance) {
    // Fills the fields in this order: repository, then settings, then theme manager, each fetched
    // at injection time.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  // Direct assignment works because the field is package-private and this class is in the same
  // package; the annotation records the fully qualified field name.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.CommentBottomSheet.dataRepository")
  public static void injectDataRepository(CommentBottomSheet instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  // Same direct assignment, for the settings field.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.CommentBottomSheet.breastFeedingSettings")
  public static void injectBreastFeedingSettings(CommentBottomSheet instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  // Same direct assignment, for the theme manager field.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.CommentBottomSheet.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(CommentBottomSheet instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
