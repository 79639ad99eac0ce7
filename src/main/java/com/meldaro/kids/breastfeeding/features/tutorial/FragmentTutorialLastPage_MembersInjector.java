/*
 * A Dagger members injector that fills FragmentTutorialLastPage's one injected field. It holds a
 * provider for the settings and, on each injectMembers call, takes a value from it and writes that
 * value straight into the fragment's package-visible field. The fragment calls this through the
 * app component in onAttach.
 */
package com.meldaro.kids.breastfeeding.features.tutorial;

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
public final class FragmentTutorialLastPage_MembersInjector implements MembersInjector<FragmentTutorialLastPage> {
  // Provider.get may return a new or a shared instance, depending on how the binding is scoped.
  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public FragmentTutorialLastPage_MembersInjector(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  public static MembersInjector<FragmentTutorialLastPage> create(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    return new FragmentTutorialLastPage_MembersInjector(breastFeedingSettingsProvider);
  }

  @Override
  public void injectMembers(FragmentTutorialLastPage instance) {
    // The provider is asked again on every call, so a second injection of the same fragment
    // overwrites the field.
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.tutorial.FragmentTutorialLastPage.breastFeedingSettings")
  public static void injectBreastFeedingSettings(FragmentTutorialLastPage instance,
      BreastFeedingSettings breastFeedingSettings) {
    // Writes the field directly, which only works because the field is not private and this class
    // shares the fragment's package.
    instance.breastFeedingSettings = breastFeedingSettings;
  }
}
