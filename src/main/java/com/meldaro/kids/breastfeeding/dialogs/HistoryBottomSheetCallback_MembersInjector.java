/*
 * Fills the four injected fields of a HistoryBottomSheetCallback. The constructor, or create,
 * keeps one provider per dependency, and injectMembers pulls a value from each and passes it to a
 * matching static setter that assigns the field. Because those fields are package-private, the
 * setters only work from this package.
 */
package com.meldaro.kids.breastfeeding.dialogs;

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
public final class HistoryBottomSheetCallback_MembersInjector implements MembersInjector<HistoryBottomSheetCallback> {
  // One provider per injected field, stored as given and never replaced.
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public HistoryBottomSheetCallback_MembersInjector(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.remoteDataSourceAuthProvider = remoteDataSourceAuthProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  // Static factory, equivalent to calling the constructor with the same four providers.
  public static MembersInjector<HistoryBottomSheetCallback> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new HistoryBottomSheetCallback_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, remoteDataSourceAuthProvider, breastFeedingThemeManagerProvider);
  }

  // Calls get() on each provider every time it runs, in this order: repository, settings, remote
  // auth, theme manager. Whether instances are shared across callbacks depends on the providers'
  // scope, and a provider that throws stops injection there, leaving the later fields null.
  @Override
  public void injectMembers(HistoryBottomSheetCallback instance) {
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectRemoteDataSourceAuth(instance, remoteDataSourceAuthProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  // Each static setter writes one field directly and can also be called on its own; the annotation
  // names the field it targets.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.HistoryBottomSheetCallback.dataRepository")
  public static void injectDataRepository(HistoryBottomSheetCallback instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.HistoryBottomSheetCallback.breastFeedingSettings")
  public static void injectBreastFeedingSettings(HistoryBottomSheetCallback instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.HistoryBottomSheetCallback.remoteDataSourceAuth")
  public static void injectRemoteDataSourceAuth(HistoryBottomSheetCallback instance,
      RemoteDataSourceAuth remoteDataSourceAuth) {
    instance.remoteDataSourceAuth = remoteDataSourceAuth;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.HistoryBottomSheetCallback.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(HistoryBottomSheetCallback instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
