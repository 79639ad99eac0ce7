/*
 * Fills the four @Inject fields of AlarmActivity from Dagger providers. The constructor and create
 * only store the providers. injectMembers then calls get on each one in a fixed order (data
 * repository, cache, settings, theme manager) and passes each value to a static setter. Each
 * setter writes one field directly, which requires those fields to be non-private and in the same
 * package.
 */
package com.meldaro.kids.breastfeeding.features.reminders.activities.alarm;

import com.meldaro.kids.breastfeeding.cache.api.BreastFeedingCache;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AlarmActivity_MembersInjector implements MembersInjector<AlarmActivity> {
  // Each provider is asked for a value at every injectMembers call; whether it returns a new or
  // shared instance depends on the binding's scope.
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingCache> breastFeedingCacheProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public AlarmActivity_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingCache> breastFeedingCacheProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingCacheProvider = breastFeedingCacheProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  // Static factory equivalent to the constructor, returned as the MembersInjector interface.
  public static MembersInjector<AlarmActivity> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingCache> breastFeedingCacheProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new AlarmActivity_MembersInjector(dataRepositoryProvider, breastFeedingCacheProvider, breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  // Each get call feeds exactly one field, and the values are assigned as given without any check.
  @Override
  public void injectMembers(AlarmActivity instance) {
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingCache(instance, breastFeedingCacheProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  // The annotation records the fully qualified field that this setter writes; the three setters
  // below follow the same pattern for their own fields.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.AlarmActivity.dataRepository")
  public static void injectDataRepository(AlarmActivity instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.AlarmActivity.breastFeedingCache")
  public static void injectBreastFeedingCache(AlarmActivity instance,
      BreastFeedingCache breastFeedingCache) {
    instance.breastFeedingCache = breastFeedingCache;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.AlarmActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(AlarmActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.AlarmActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(AlarmActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
