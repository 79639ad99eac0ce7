/*
 * Dagger-generated injector that fills the two injected fields of RemindersFragment from
 * providers. The providers are stored, and get() is called again on every injectMembers call, so
 * how those bindings are scoped decides whether the fragment gets a shared or a fresh repository
 * and settings object.
 */
package com.meldaro.kids.breastfeeding.features.reminders.list;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class RemindersFragment_MembersInjector implements MembersInjector<RemindersFragment> {
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public RemindersFragment_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  public static MembersInjector<RemindersFragment> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    return new RemindersFragment_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider);
  }

  @Override
  public void injectMembers(RemindersFragment instance) {
    // The data repository is set before the settings. Both setters write the fields directly, so
    // those fields must stay non-private in RemindersFragment.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
  }

  /**
   * These public static setters let a caller, such as a test, assign one field without a provider;
   * the annotation records which field each one targets.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.reminders.list.RemindersFragment.dataRepository")
  public static void injectDataRepository(RemindersFragment instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.reminders.list.RemindersFragment.breastFeedingSettings")
  public static void injectBreastFeedingSettings(RemindersFragment instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }
}
