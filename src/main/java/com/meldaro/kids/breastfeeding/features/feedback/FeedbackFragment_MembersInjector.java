/*
 * Sets the settings field of a FeedbackFragment. The provider is kept from construction, and on
 * each call injectMembers asks it for a value and passes that value to a static setter that
 * assigns the package-private field directly.
 */
package com.meldaro.kids.breastfeeding.features.feedback;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class FeedbackFragment_MembersInjector implements MembersInjector<FeedbackFragment> {
  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  public FeedbackFragment_MembersInjector(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
  }

  /**
   * Does the same as calling the constructor.
   */
  public static MembersInjector<FeedbackFragment> create(
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider) {
    return new FeedbackFragment_MembersInjector(breastFeedingSettingsProvider);
  }

  @Override
  public void injectMembers(FeedbackFragment instance) {
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance; the annotation names the field
   * it writes.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.feedback.FeedbackFragment.breastFeedingSettings")
  public static void injectBreastFeedingSettings(
      FeedbackFragment instance, BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }
}
