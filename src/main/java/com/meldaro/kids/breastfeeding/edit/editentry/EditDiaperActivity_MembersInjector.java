/*
 * Dagger MembersInjector that fills the four @Inject fields of EditDiaperActivity. The
 * constructor, or create, keeps one provider per dependency. injectMembers asks each provider for
 * a value and passes it to a static setter that assigns the field directly, which is why those
 * fields must be non-private and in this package.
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
public final class EditDiaperActivity_MembersInjector implements MembersInjector<EditDiaperActivity> {
  // Kept for the injector's lifetime. get() is called on each injectMembers call, so sharing of
  // instances is up to the provider.
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public EditDiaperActivity_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.remoteDataSourceAuthProvider = remoteDataSourceAuthProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  // Static factory that does the same as the constructor, with the same argument order.
  public static MembersInjector<EditDiaperActivity> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new EditDiaperActivity_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, remoteDataSourceAuthProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(EditDiaperActivity instance) {
    // Fields are set in the order repository, settings, auth, theme manager, and every provider is
    // queried on each injection.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectRemoteDataSourceAuth(instance, remoteDataSourceAuthProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  // Assigns the field named in the annotation. Because it is static, one dependency can be set
  // without a full injection.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditDiaperActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(EditDiaperActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  // Same pattern, for the theme manager field.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditDiaperActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(EditDiaperActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }

  // Same pattern, for the repository field.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditDiaperActivity.dataRepository")
  public static void injectDataRepository(EditDiaperActivity instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  // Same pattern, for the auth field.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditDiaperActivity.remoteDataSourceAuth")
  public static void injectRemoteDataSourceAuth(EditDiaperActivity instance,
      RemoteDataSourceAuth remoteDataSourceAuth) {
    instance.remoteDataSourceAuth = remoteDataSourceAuth;
  }
}
