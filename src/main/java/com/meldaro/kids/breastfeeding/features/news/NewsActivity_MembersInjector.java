/*
 * Fills the two injected fields of a NewsActivity from providers given at construction.
 * injectMembers asks each provider for a value in turn, settings first and theme manager second.
 * It writes them straight into the activity's package-visible fields through the static helpers,
 * which can also be called alone to set a single field. NewsActivity requests this injection in
 * onCreate before its base class's onCreate runs.
 */
package com.meldaro.kids.breastfeeding.features.news;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NewsActivity_MembersInjector implements MembersInjector<NewsActivity> {
  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public NewsActivity_MembersInjector(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  // Static factory with the same effect as the constructor.
  public static MembersInjector<NewsActivity> create(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new NewsActivity_MembersInjector(breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(NewsActivity instance) {
    // get is called on every injection, so whether two activities share one instance depends on
    // how each provider is bound.
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.news.NewsActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(NewsActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    // Direct field assignment works because the field is package-private and this class sits in
    // the same package.
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.news.NewsActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(NewsActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
