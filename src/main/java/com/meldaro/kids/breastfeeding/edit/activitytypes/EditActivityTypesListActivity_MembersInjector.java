package com.meldaro.kids.breastfeeding.edit.activitytypes;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "CheckReturnValue"
})
public final class EditActivityTypesListActivity_MembersInjector implements MembersInjector<EditActivityTypesListActivity> {
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  // Providers are only stored here; no value is fetched until injectMembers.
  public EditActivityTypesListActivity_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingRemoteConfigProvider = breastFeedingRemoteConfigProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  // Same as the constructor; callers get the MembersInjector interface.
  public static MembersInjector<EditActivityTypesListActivity> create(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new EditActivityTypesListActivity_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, breastFeedingRemoteConfigProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(EditActivityTypesListActivity instance) {
    // Every call asks each provider again, so whether instances are shared depends on how the
    // providers are bound. All four fields are set before this returns.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingRemoteConfig(instance, breastFeedingRemoteConfigProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  // These setters write the fields directly, so the fields must stay non-private and keep these
  // names. The signature strings name each field by its full path and must change with any rename.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.activitytypes.EditActivityTypesListActivity.dataRepository")
  public static void injectDataRepository(EditActivityTypesListActivity instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.activitytypes.EditActivityTypesListActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(EditActivityTypesListActivity instance, BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.activitytypes.EditActivityTypesListActivity.breastFeedingRemoteConfig")
  public static void injectBreastFeedingRemoteConfig(EditActivityTypesListActivity instance, BreastFeedingRemoteConfig breastFeedingRemoteConfig) {
    instance.breastFeedingRemoteConfig = breastFeedingRemoteConfig;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.activitytypes.EditActivityTypesListActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(EditActivityTypesListActivity instance, BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
