/*
 * Dagger-generated injector that fills the breastFeedingSettings field of a
 * FloatEditTextPreference from a provider.
 */
package com.meldaro.kids.breastfeeding.components.enteredvalues.fractionals;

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
public final class FloatEditTextPreference_MembersInjector implements MembersInjector<FloatEditTextPreference> {
  // A fresh get() is made on each injectMembers call, so whether instances share one settings
  // object depends on the provider's scope.
  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public FloatEditTextPreference_MembersInjector(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  // Static factory, equivalent to calling the constructor.
  public static MembersInjector<FloatEditTextPreference> create(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    return new FloatEditTextPreference_MembersInjector(breastFeedingSettingsProvider);
  }

  @Override
  public void injectMembers(FloatEditTextPreference instance) {
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.components.enteredvalues.fractionals.FloatEditTextPreference.breastFeedingSettings")
  public static void injectBreastFeedingSettings(FloatEditTextPreference instance,
      BreastFeedingSettings breastFeedingSettings) {
    // The field is written directly. This compiles only because both classes share a package and
    // the field is not private.
    instance.breastFeedingSettings = breastFeedingSettings;
  }
}
