/*
 * Injector for CustomTextBottomSheet. It first fills the three fields inherited from
 * CommentBottomSheet through that class's static inject methods, then the subclass's own
 * dataRepository field. The two repository providers feed two distinct fields that share a name:
 * the parent's field and the hiding one declared in CustomTextBottomSheet.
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
public final class CustomTextBottomSheet_MembersInjector implements MembersInjector<CustomTextBottomSheet> {
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  // Supplies the field declared in CustomTextBottomSheet itself, while dataRepositoryProvider
  // supplies the inherited one.
  private final Provider<DataRepository> dataRepositoryProvider2;

  public CustomTextBottomSheet_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider,
      Provider<DataRepository> dataRepositoryProvider2) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
    this.dataRepositoryProvider2 = dataRepositoryProvider2;
  }

  public static MembersInjector<CustomTextBottomSheet> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider,
      Provider<DataRepository> dataRepositoryProvider2) {
    // Static factory with the same four providers, in the same order as the constructor.
    return new CustomTextBottomSheet_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, breastFeedingThemeManagerProvider, dataRepositoryProvider2);
  }

  @Override
  public void injectMembers(CustomTextBottomSheet instance) {
    // The parent class's fields are set before the subclass field, so superclass fields are always
    // filled first.
    CommentBottomSheet_MembersInjector.injectDataRepository(instance, dataRepositoryProvider.get());
    CommentBottomSheet_MembersInjector.injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    CommentBottomSheet_MembersInjector.injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
    injectDataRepository(instance, dataRepositoryProvider2.get());
  }

  // Because the static type here is CustomTextBottomSheet, instance.dataRepository resolves to the
  // hiding field, not the parent's.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.CustomTextBottomSheet.dataRepository")
  public static void injectDataRepository(CustomTextBottomSheet instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }
}
