/*
 * Dagger-generated code that fills FullVersionFragment's breastFeedingSettings field.
 * injectMembers takes a value from the provider each time it is called and writes it through the
 * static helper. Dagger code can also call that helper directly with a value it already holds.
 */
package com.meldaro.kids.breastfeeding.features.iap;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class FullVersionFragment_MembersInjector implements MembersInjector<FullVersionFragment> {
  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public FullVersionFragment_MembersInjector(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  public static MembersInjector<FullVersionFragment> create(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    return new FullVersionFragment_MembersInjector(breastFeedingSettingsProvider);
  }

  @Override
  public void injectMembers(FullVersionFragment instance) {
    // Whether get returns a new or a shared instance depends on how the binding is scoped in the
    // component.
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.iap.FullVersionFragment.breastFeedingSettings")
  public static void injectBreastFeedingSettings(FullVersionFragment instance,
      BreastFeedingSettings breastFeedingSettings) {
    // Assigns the package-private field directly, which is why this injector lives in the
    // fragment's package.
    instance.breastFeedingSettings = breastFeedingSettings;
  }
}
