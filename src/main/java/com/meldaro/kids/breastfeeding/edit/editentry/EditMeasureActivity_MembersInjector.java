/*
 * Populates EditMeasureActivity's four injected fields from providers. The injector stores one
 * provider each for the repository, settings, remote auth and theme manager. Each call to
 * injectMembers draws one value from each provider and writes it through a static setter named
 * after the field. The setters are public and static, so a single field can be assigned directly
 * without a provider.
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
public final class EditMeasureActivity_MembersInjector implements MembersInjector<EditMeasureActivity> {
  /**
   * Resolved lazily: nothing is fetched until injectMembers runs, and the provider decides whether
   * the same object comes back each time.
   */
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public EditMeasureActivity_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.remoteDataSourceAuthProvider = remoteDataSourceAuthProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  /**
   * Static factory that only stores the four providers in a new injector.
   */
  public static MembersInjector<EditMeasureActivity> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new EditMeasureActivity_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, remoteDataSourceAuthProvider, breastFeedingThemeManagerProvider);
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditMeasureActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(EditMeasureActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditMeasureActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(EditMeasureActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }

  /**
   * Direct field assignment, so renaming EditMeasureActivity.dataRepository or making it private
   * would break this setter and its annotation.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditMeasureActivity.dataRepository")
  public static void injectDataRepository(EditMeasureActivity instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditMeasureActivity.remoteDataSourceAuth")
  public static void injectRemoteDataSourceAuth(EditMeasureActivity instance,
      RemoteDataSourceAuth remoteDataSourceAuth) {
    instance.remoteDataSourceAuth = remoteDataSourceAuth;
  }

  @Override
  public void injectMembers(EditMeasureActivity instance) {
    // The order is repository, settings, auth, then theme manager. If one provider throws, the
    // fields after it stay unassigned.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectRemoteDataSourceAuth(instance, remoteDataSourceAuthProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }
}
