/*
 * Fills EditEventItemsActivity's three injected fields, the repository, settings and theme
 * manager, from providers kept since construction. create is a static factory that does the same
 * as the constructor. injectMembers pulls one value from each provider per call and assigns them
 * in a fixed order: repository, settings, theme manager. Each static helper writes one
 * package-visible field directly and can be used alone. The activity requests injection at the
 * start of onCreate, before super.onCreate.
 */
package com.meldaro.kids.breastfeeding.dialogs.events;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class EditEventItemsActivity_MembersInjector implements MembersInjector<EditEventItemsActivity> {
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  /**
   * Source of the object the activity returns from its breastFeedingThemeManager() accessor.
   */
  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public EditEventItemsActivity_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  public static MembersInjector<EditEventItemsActivity> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new EditEventItemsActivity_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(EditEventItemsActivity instance) {
    // Each provider's get() runs once per injection, so injecting the same activity again replaces
    // all three fields with whatever the providers return at that time.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.events.EditEventItemsActivity.dataRepository")
  public static void injectDataRepository(EditEventItemsActivity instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.events.EditEventItemsActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(EditEventItemsActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  /**
   * The annotation records the field this helper targets.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.events.EditEventItemsActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(EditEventItemsActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
