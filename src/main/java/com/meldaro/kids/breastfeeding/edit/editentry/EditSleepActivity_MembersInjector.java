/*
 * Fills the four injected fields of an EditSleepActivity. It holds one Provider per field and, on
 * each injectMembers call, pulls a fresh value from every provider and writes it in through a
 * static setter. The public static setters also let a caller assign a single field directly, with
 * no injector instance. No value is stored in the injector itself.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditSleepActivity_MembersInjector implements MembersInjector<EditSleepActivity> {
  // Kept unchanged after construction; get is only called from injectMembers.
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public EditSleepActivity_MembersInjector(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.remoteDataSourceAuthProvider = remoteDataSourceAuthProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  // Static factory that is equivalent to the constructor, taking the providers in the same order.
  public static MembersInjector<EditSleepActivity> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new EditSleepActivity_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, remoteDataSourceAuthProvider, breastFeedingThemeManagerProvider);
  }

  // The order is fixed: repository, settings, auth source, theme manager. An exception from any
  // get stops the sequence and leaves the remaining fields unassigned.
  @Override
  public void injectMembers(EditSleepActivity instance) {
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectRemoteDataSourceAuth(instance, remoteDataSourceAuthProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  // The annotation names the exact activity field being written, so renaming that field means
  // updating this string too.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditSleepActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(EditSleepActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditSleepActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(EditSleepActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }

  // Assigns the value as given, with no null check, to the package-visible field.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditSleepActivity.dataRepository")
  public static void injectDataRepository(EditSleepActivity instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditSleepActivity.remoteDataSourceAuth")
  public static void injectRemoteDataSourceAuth(EditSleepActivity instance,
      RemoteDataSourceAuth remoteDataSourceAuth) {
    instance.remoteDataSourceAuth = remoteDataSourceAuth;
  }
}
