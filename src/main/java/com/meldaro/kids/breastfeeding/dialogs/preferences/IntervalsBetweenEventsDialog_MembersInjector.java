/*
 * Dagger-generated injector that fills the two package-visible @Inject fields of
 * IntervalsBetweenEventsDialog. The component builds it with create from two providers.
 * injectMembers asks each provider once per call and hands the results to the static setters,
 * which the component can also call directly. The settings field is assigned before the theme
 * manager field.
 */
package com.meldaro.kids.breastfeeding.dialogs.preferences;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class IntervalsBetweenEventsDialog_MembersInjector implements MembersInjector<IntervalsBetweenEventsDialog> {
  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public IntervalsBetweenEventsDialog_MembersInjector(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  public static MembersInjector<IntervalsBetweenEventsDialog> create(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new IntervalsBetweenEventsDialog_MembersInjector(breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(IntervalsBetweenEventsDialog instance) {
    // Whether get returns a new or a shared instance is decided by the component's bindings, not
    // by this class.
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified field this setter targets. The direct assignment
   * works because the field is package-private and this class shares its package.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.preferences.IntervalsBetweenEventsDialog.breastFeedingSettings")
  public static void injectBreastFeedingSettings(IntervalsBetweenEventsDialog instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.preferences.IntervalsBetweenEventsDialog.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(IntervalsBetweenEventsDialog instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
