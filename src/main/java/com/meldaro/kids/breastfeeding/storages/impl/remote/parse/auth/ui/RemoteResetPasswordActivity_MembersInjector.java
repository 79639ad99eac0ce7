/*
 * Fills the three injected fields of a RemoteResetPasswordActivity: the remote auth data source,
 * the settings and the theme manager. The constructor only stores the providers, and nothing is
 * fetched until injectMembers runs. That call takes one value from each provider and writes it
 * straight into the activity's package-visible field through the matching static method. create
 * only forwards to the constructor, and the static inject methods can also be used one field at a
 * time.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoteResetPasswordActivity_MembersInjector implements MembersInjector<RemoteResetPasswordActivity> {
  // Holding providers instead of values defers creation until injection and lets each binding
  // decide whether repeated injections share one instance.
  private final Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public RemoteResetPasswordActivity_MembersInjector(
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.remoteDataSourceAuthProvider = remoteDataSourceAuthProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  public static MembersInjector<RemoteResetPasswordActivity> create(
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new RemoteResetPasswordActivity_MembersInjector(remoteDataSourceAuthProvider, breastFeedingSettingsProvider, breastFeedingThemeManagerProvider);
  }

  // Values are fetched and assigned in the order auth source, settings, theme manager; if a
  // provider throws, the fields after it stay null.
  @Override
  public void injectMembers(RemoteResetPasswordActivity instance) {
    injectRemoteDataSourceAuth(instance, remoteDataSourceAuthProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  // Names the exact field this method assigns, so remoteDataSourceAuth in the activity must stay
  // reachable from this package for the direct write to compile.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteResetPasswordActivity.remoteDataSourceAuth")
  public static void injectRemoteDataSourceAuth(RemoteResetPasswordActivity instance,
      RemoteDataSourceAuth remoteDataSourceAuth) {
    instance.remoteDataSourceAuth = remoteDataSourceAuth;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteResetPasswordActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(RemoteResetPasswordActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteResetPasswordActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(RemoteResetPasswordActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }
}
