/*
 * Copies four dependencies (data repository, settings, remote auth and theme manager) from
 * providers into the matching package-visible fields of EditFeedActivity. create wraps the four
 * providers in an injector. injectMembers then asks each provider for a value and passes it to the
 * static setter for that field, with one provider call per field per injection. The static setters
 * can also be called on their own with an already-built value, which sets a single field without
 * going through the providers.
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
public final class EditFeedActivity_MembersInjector implements MembersInjector<EditFeedActivity> {
  /**
   * Held rather than resolved at construction. Each get() happens only when injectMembers runs, so
   * the provider decides whether a shared or a new instance comes back.
   */
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public EditFeedActivity_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.remoteDataSourceAuthProvider = remoteDataSourceAuthProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  /**
   * Factory equivalent to the constructor; it does no work beyond storing the providers.
   */
  public static MembersInjector<EditFeedActivity> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new EditFeedActivity_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, remoteDataSourceAuthProvider, breastFeedingThemeManagerProvider);
  }

  /**
   * Writes straight to the activity's field, so that field must stay non-private and keep the name
   * recorded in the annotation.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditFeedActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(EditFeedActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditFeedActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(EditFeedActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditFeedActivity.dataRepository")
  public static void injectDataRepository(EditFeedActivity instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditFeedActivity.remoteDataSourceAuth")
  public static void injectRemoteDataSourceAuth(EditFeedActivity instance,
      RemoteDataSourceAuth remoteDataSourceAuth) {
    instance.remoteDataSourceAuth = remoteDataSourceAuth;
  }

  @Override
  public void injectMembers(EditFeedActivity instance) {
    // Fields are filled in a fixed order: repository, settings, auth, then theme manager. A
    // provider that throws leaves the later fields unset.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectRemoteDataSourceAuth(instance, remoteDataSourceAuthProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }
}
