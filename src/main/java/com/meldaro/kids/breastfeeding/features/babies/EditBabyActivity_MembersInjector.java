/*
 * Dagger members injector for EditBabyActivity. It keeps one Provider per @Inject field of the
 * activity. In injectMembers it calls get on each provider and assigns the result to the matching
 * field. EditBabyActivity.onCreate requests injection through the application component before
 * super.onCreate, so all six fields are set before any superclass code reads them.
 */
package com.meldaro.kids.breastfeeding.features.babies;

import com.meldaro.kids.breastfeeding.cache.api.BreastFeedingCache;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteDataSourceInvites;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class EditBabyActivity_MembersInjector
    implements MembersInjector<EditBabyActivity> {
  /**
   * Providers are stored rather than instances, so values are obtained only when injectMembers
   * runs. Whether get returns a shared or new object depends on the binding's scope.
   */
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingCache> breastFeedingCacheProvider;

  private final Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider;

  private final Provider<RemoteDataSourceInvites> remoteDataSourceInvitesProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  /**
   * Keeps the providers in the same order as the injected fields; create and injectMembers rely on
   * that pairing.
   */
  public EditBabyActivity_MembersInjector(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingCache> breastFeedingCacheProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<RemoteDataSourceInvites> remoteDataSourceInvitesProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingCacheProvider = breastFeedingCacheProvider;
    this.remoteDataSourceAuthProvider = remoteDataSourceAuthProvider;
    this.remoteDataSourceInvitesProvider = remoteDataSourceInvitesProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  /**
   * Static factory that only forwards to the constructor, giving the component one creation path.
   */
  public static MembersInjector<EditBabyActivity> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingCache> breastFeedingCacheProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<RemoteDataSourceInvites> remoteDataSourceInvitesProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new EditBabyActivity_MembersInjector(
        dataRepositoryProvider,
        breastFeedingCacheProvider,
        remoteDataSourceAuthProvider,
        remoteDataSourceInvitesProvider,
        breastFeedingSettingsProvider,
        breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(EditBabyActivity instance) {
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingCache(instance, breastFeedingCacheProvider.get());
    injectRemoteDataSourceAuth(instance, remoteDataSourceAuthProvider.get());
    injectRemoteDataSourceInvites(instance, remoteDataSourceInvitesProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified field this setter writes. The field must stay
   * non-private, since this class assigns it directly from the same package.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.babies.EditBabyActivity.dataRepository")
  public static void injectDataRepository(EditBabyActivity instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.babies.EditBabyActivity.breastFeedingCache")
  public static void injectBreastFeedingCache(EditBabyActivity instance,
      BreastFeedingCache breastFeedingCache) {
    instance.breastFeedingCache = breastFeedingCache;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.babies.EditBabyActivity.remoteDataSourceAuth")
  public static void injectRemoteDataSourceAuth(EditBabyActivity instance,
      RemoteDataSourceAuth remoteDataSourceAuth) {
    instance.remoteDataSourceAuth = remoteDataSourceAuth;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.babies.EditBabyActivity.remoteDataSourceInvites")
  public static void injectRemoteDataSourceInvites(EditBabyActivity instance,
      RemoteDataSourceInvites remoteDataSourceInvites) {
    instance.remoteDataSourceInvites = remoteDataSourceInvites;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.babies.EditBabyActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(EditBabyActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.babies.EditBabyActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(EditBabyActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
