/*
 * Fills the three injected fields of DialogWidgetActivity from providers. The constructor or
 * create stores one provider per dependency, and injectMembers asks each provider for a value on
 * every call and hands it to a static setter. The setters write the fields directly, so those
 * fields must stay non-private and keep their names and types, which the field-signature
 * annotations record.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class DialogWidgetActivity_MembersInjector implements MembersInjector<DialogWidgetActivity> {
  /**
   * One provider per injected field; get() runs on each injection, so whether instances are shared
   * depends on how each provider is bound.
   */
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public DialogWidgetActivity_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  public static MembersInjector<DialogWidgetActivity> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new DialogWidgetActivity_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  /**
   * Sets repository, settings, then theme manager; it has to run before onCreate calls setTheme or
   * setLocale, which read the latter two.
   */
  @Override
  public void injectMembers(DialogWidgetActivity instance) {
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  /**
   * Assigns without a null check; whatever the provider returns is stored as is.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.DialogWidgetActivity.dataRepository")
  public static void injectDataRepository(DialogWidgetActivity instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.DialogWidgetActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(DialogWidgetActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.DialogWidgetActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(DialogWidgetActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
