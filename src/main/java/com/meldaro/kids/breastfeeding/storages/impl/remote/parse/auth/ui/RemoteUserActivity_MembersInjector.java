/*
 * Assigns the five injected fields of RemoteUserActivity from providers. The constructor and
 * create only store the providers. Each call to injectMembers asks every provider for a value and
 * assigns it through one static setter per field. Each static setter can also be called alone to
 * set a single field.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import com.meldaro.kids.breastfeeding.cache.api.BreastFeedingCache;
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
public final class RemoteUserActivity_MembersInjector implements MembersInjector<RemoteUserActivity> {
  // Providers are kept rather than values, so each injectMembers call gets whatever instance the
  // provider returns at that moment; whether that is a shared or a new object depends on the
  // provider.
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingCache> breastFeedingCacheProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  // No provider is checked for null here; a null provider fails only when injectMembers calls get
  // on it.
  public RemoteUserActivity_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingCache> breastFeedingCacheProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.remoteDataSourceAuthProvider = remoteDataSourceAuthProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingCacheProvider = breastFeedingCacheProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  // Same as calling the constructor; the arguments keep the same order as the fields.
  public static MembersInjector<RemoteUserActivity> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingCache> breastFeedingCacheProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new RemoteUserActivity_MembersInjector(dataRepositoryProvider, remoteDataSourceAuthProvider, breastFeedingSettingsProvider, breastFeedingCacheProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(RemoteUserActivity instance) {
    // Fields are set in declaration order, one provider call each; if a provider throws, the
    // fields before it are already set and the later ones stay unset.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectRemoteDataSourceAuth(instance, remoteDataSourceAuthProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingCache(instance, breastFeedingCacheProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  // The annotation records, by fully qualified name, which activity field this setter writes; each
  // setter assigns directly with no null check, so a null argument leaves the field null.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteUserActivity.dataRepository")
  public static void injectDataRepository(RemoteUserActivity instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteUserActivity.remoteDataSourceAuth")
  public static void injectRemoteDataSourceAuth(RemoteUserActivity instance,
      RemoteDataSourceAuth remoteDataSourceAuth) {
    instance.remoteDataSourceAuth = remoteDataSourceAuth;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteUserActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(RemoteUserActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteUserActivity.breastFeedingCache")
  public static void injectBreastFeedingCache(RemoteUserActivity instance,
      BreastFeedingCache breastFeedingCache) {
    instance.breastFeedingCache = breastFeedingCache;
  }

  // This field backs the activity's breastFeedingThemeManager getter, which is marked NonNull, so
  // a null value passed here would break that promise.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteUserActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(RemoteUserActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
