/*
 * A Dagger members injector that fills the five injected fields of FragmentTutorialSetup. It keeps
 * one provider for each dependency, handed in through the constructor or the create factory. Each
 * injectMembers call takes one value from every provider and writes it into the matching
 * package-visible field through a static helper. The fragment runs this from onAttach, before its
 * base class attaches.
 */
package com.meldaro.kids.breastfeeding.features.tutorial;

import com.meldaro.kids.breastfeeding.cache.api.BreastFeedingCache;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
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
public final class FragmentTutorialSetup_MembersInjector implements MembersInjector<FragmentTutorialSetup> {
  // Provider.get may return a new or a shared instance on each call, depending on how the binding
  // is scoped.
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingCache> breastFeedingCacheProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  // Keeps the providers without calling them, so no dependency is created until injectMembers
  // runs.
  public FragmentTutorialSetup_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingCache> breastFeedingCacheProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingCacheProvider = breastFeedingCacheProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingRemoteConfigProvider = breastFeedingRemoteConfigProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  // Static factory that matches the constructor's argument order; the component uses it to build
  // the injector.
  public static MembersInjector<FragmentTutorialSetup> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingCache> breastFeedingCacheProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new FragmentTutorialSetup_MembersInjector(dataRepositoryProvider, breastFeedingCacheProvider, breastFeedingSettingsProvider, breastFeedingRemoteConfigProvider, breastFeedingThemeManagerProvider);
  }

  // Each provider is called exactly once per injection; calling this again on the same fragment
  // replaces every field with fresh values.
  @Override
  public void injectMembers(FragmentTutorialSetup instance) {
    // The data repository is set first, though the fields do not depend on one another, so the
    // order has no effect on the result.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingCache(instance, breastFeedingCacheProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingRemoteConfig(instance, breastFeedingRemoteConfigProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  // Each static helper writes one field directly, which needs the field to be non-private and this
  // class to share the fragment's package.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.tutorial.FragmentTutorialSetup.dataRepository")
  public static void injectDataRepository(FragmentTutorialSetup instance,
      DataRepository dataRepository) {
    // Used by completeTutorial and skipTutorial to create babies and widgets.
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.tutorial.FragmentTutorialSetup.breastFeedingCache")
  public static void injectBreastFeedingCache(FragmentTutorialSetup instance,
      BreastFeedingCache breastFeedingCache) {
    // Injected even though this fragment's shown code never reads the cache.
    instance.breastFeedingCache = breastFeedingCache;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.tutorial.FragmentTutorialSetup.breastFeedingSettings")
  public static void injectBreastFeedingSettings(FragmentTutorialSetup instance,
      BreastFeedingSettings breastFeedingSettings) {
    // Also returned by the fragment's breastFeedingSettings() override, so it must be set before
    // the base class needs it.
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.tutorial.FragmentTutorialSetup.breastFeedingRemoteConfig")
  public static void injectBreastFeedingRemoteConfig(FragmentTutorialSetup instance,
      BreastFeedingRemoteConfig breastFeedingRemoteConfig) {
    // Read only when setup completes, to pick the theme for a new user.
    instance.breastFeedingRemoteConfig = breastFeedingRemoteConfig;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.tutorial.FragmentTutorialSetup.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(FragmentTutorialSetup instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    // Used by completeTutorial and skipTutorial to set the starting theme.
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
