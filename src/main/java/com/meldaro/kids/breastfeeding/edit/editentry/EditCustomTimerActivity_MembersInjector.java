/*
 * Fills the four @Inject fields of EditCustomTimerActivity from the providers it is given.
 * injectMembers fetches one value from each provider per call and assigns the values in a fixed
 * order: repository, settings, auth, then theme manager. The static inject methods set each field
 * on its own, and each one names its target field in InjectedFieldSignature. Those fields are
 * package-private, which lets this class in the same package assign them directly.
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
public final class EditCustomTimerActivity_MembersInjector implements MembersInjector<EditCustomTimerActivity> {
  // Providers are held rather than values, and get() is called on every injection, so whether
  // instances are shared depends on the provider.
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public EditCustomTimerActivity_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.remoteDataSourceAuthProvider = remoteDataSourceAuthProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  // Static factory that does the same as the constructor, taking the providers in the same order.
  public static MembersInjector<EditCustomTimerActivity> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new EditCustomTimerActivity_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, remoteDataSourceAuthProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(EditCustomTimerActivity instance) {
    // The assignment order here does not matter to the activity, since it reads none of these
    // fields until after injection returns.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectRemoteDataSourceAuth(instance, remoteDataSourceAuthProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  // The annotation records the fully qualified name of the field that this method assigns.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditCustomTimerActivity.dataRepository")
  public static void injectDataRepository(EditCustomTimerActivity instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditCustomTimerActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(EditCustomTimerActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditCustomTimerActivity.remoteDataSourceAuth")
  public static void injectRemoteDataSourceAuth(EditCustomTimerActivity instance,
      RemoteDataSourceAuth remoteDataSourceAuth) {
    instance.remoteDataSourceAuth = remoteDataSourceAuth;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditCustomTimerActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(EditCustomTimerActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
