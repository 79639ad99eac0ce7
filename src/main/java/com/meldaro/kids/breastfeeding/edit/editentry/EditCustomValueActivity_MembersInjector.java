/*
 * Dagger MembersInjector that fills the four @Inject fields of EditCustomValueActivity from
 * providers. The constructor, or create, stores one provider per dependency. injectMembers then
 * asks each provider for a value and passes it to a static setter that writes the field directly.
 * Those setters need the fields to be non-private and in this package.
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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EditCustomValueActivity_MembersInjector implements MembersInjector<EditCustomValueActivity> {
  // Kept for the injector's lifetime. get() is called on each injectMembers call, so the provider
  // decides whether instances are shared.
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public EditCustomValueActivity_MembersInjector(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.remoteDataSourceAuthProvider = remoteDataSourceAuthProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  // Static factory that does the same as the constructor, with the same argument order.
  public static MembersInjector<EditCustomValueActivity> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new EditCustomValueActivity_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, remoteDataSourceAuthProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(EditCustomValueActivity instance) {
    // Fields are set in the order repository, settings, auth, theme manager, and each provider is
    // queried on every injection.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectRemoteDataSourceAuth(instance, remoteDataSourceAuthProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  // Assigns the field named in the annotation. Because it is static, one dependency can be set
  // without a full injection.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditCustomValueActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(EditCustomValueActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  // Same pattern, for the theme manager field.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditCustomValueActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(EditCustomValueActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }

  // Same pattern, for the repository field.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditCustomValueActivity.dataRepository")
  public static void injectDataRepository(EditCustomValueActivity instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  // Same pattern, for the auth field.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditCustomValueActivity.remoteDataSourceAuth")
  public static void injectRemoteDataSourceAuth(EditCustomValueActivity instance,
      RemoteDataSourceAuth remoteDataSourceAuth) {
    instance.remoteDataSourceAuth = remoteDataSourceAuth;
  }
}
