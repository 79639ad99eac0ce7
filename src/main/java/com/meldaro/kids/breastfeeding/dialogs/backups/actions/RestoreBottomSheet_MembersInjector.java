/*
 * Fills RestoreBottomSheet's two injected fields from providers. create and the constructor only
 * store the providers. Each injectMembers call asks each provider for a value and assigns it
 * through the static inject methods, repository first, then settings. Those static methods write
 * the package-visible fields directly and can also be called alone to set a single field.
 */
package com.meldaro.kids.breastfeeding.dialogs.backups.actions;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class RestoreBottomSheet_MembersInjector implements MembersInjector<RestoreBottomSheet> {
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public RestoreBottomSheet_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  public static MembersInjector<RestoreBottomSheet> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    return new RestoreBottomSheet_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider);
  }

  @Override
  public void injectMembers(RestoreBottomSheet instance) {
    // get() is called on every injection, so whether instances are shared depends on how the
    // providers are scoped.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
  }

  /**
   * The annotation records the exact field this method writes.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.backups.actions.RestoreBottomSheet.dataRepository")
  public static void injectDataRepository(RestoreBottomSheet instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.backups.actions.RestoreBottomSheet.breastFeedingSettings")
  public static void injectBreastFeedingSettings(RestoreBottomSheet instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }
}
