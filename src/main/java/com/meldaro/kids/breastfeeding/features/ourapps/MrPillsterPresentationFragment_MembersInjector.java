/*
 * Fills the settings field of MrPillsterPresentationFragment from a Dagger provider held since
 * construction. Each injectMembers call asks the provider for a value and passes it to the static
 * setter. The setter assigns the field directly, so that field must stay non-private and in this
 * package.
 */
package com.meldaro.kids.breastfeeding.features.ourapps;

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
public final class MrPillsterPresentationFragment_MembersInjector implements MembersInjector<MrPillsterPresentationFragment> {
  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public MrPillsterPresentationFragment_MembersInjector(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  // Static factory with the same effect as calling the constructor with the provider.
  public static MembersInjector<MrPillsterPresentationFragment> create(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    return new MrPillsterPresentationFragment_MembersInjector(breastFeedingSettingsProvider);
  }

  @Override
  public void injectMembers(MrPillsterPresentationFragment instance) {
    // get() runs on every call, so the provider's binding decides whether repeated injections
    // share one settings object.
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.ourapps.MrPillsterPresentationFragment.breastFeedingSettings")
  public static void injectBreastFeedingSettings(MrPillsterPresentationFragment instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }
}
