/*
 * Fills the four injected fields of FragmentTutorialStart from Dagger providers. The object keeps
 * one Provider per field, set once by the constructor or by create. Each injectMembers call then
 * asks every provider for a value and writes it through the matching static setter.
 * FragmentTutorialStart.onAttach reaches this code through the app component's inject call before
 * it reads any of the fields.
 */
package com.meldaro.kids.breastfeeding.features.tutorial;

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
public final class FragmentTutorialStart_MembersInjector implements MembersInjector<FragmentTutorialStart> {
  // These four providers are stored once and never replaced, so each injection of any fragment
  // draws from the same sources.
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public FragmentTutorialStart_MembersInjector(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingRemoteConfigProvider = breastFeedingRemoteConfigProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  public static MembersInjector<FragmentTutorialStart> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingRemoteConfig> breastFeedingRemoteConfigProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    // create is only a static entry point and does the same as calling the constructor directly.
    return new FragmentTutorialStart_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, breastFeedingRemoteConfigProvider, breastFeedingThemeManagerProvider);
  }

  @Override
  public void injectMembers(FragmentTutorialStart instance) {
    // The fields are filled in declaration order, one provider call each; whether get returns a
    // shared or a fresh object depends on how that binding is scoped.
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingRemoteConfig(instance, breastFeedingRemoteConfigProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  // The annotation records the fully qualified name of the field being set. The setter writes the
  // package-private field directly, which works only because this class lives in the same package.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.tutorial.FragmentTutorialStart.dataRepository")
  public static void injectDataRepository(FragmentTutorialStart instance,
      DataRepository dataRepository) {
    // This replaces whatever the field held before, so injecting the same instance twice leaves
    // the last provided value.
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.tutorial.FragmentTutorialStart.breastFeedingSettings")
  public static void injectBreastFeedingSettings(FragmentTutorialStart instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.tutorial.FragmentTutorialStart.breastFeedingRemoteConfig")
  public static void injectBreastFeedingRemoteConfig(FragmentTutorialStart instance,
      BreastFeedingRemoteConfig breastFeedingRemoteConfig) {
    instance.breastFeedingRemoteConfig = breastFeedingRemoteConfig;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.tutorial.FragmentTutorialStart.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(FragmentTutorialStart instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
