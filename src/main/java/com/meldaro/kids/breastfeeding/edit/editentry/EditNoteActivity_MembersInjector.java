/*
 * Fills the four injected fields of an EditNoteActivity from four Provider objects it keeps from
 * construction. injectMembers takes one value from each provider and passes it to a static
 * per-field setter, which writes it straight into the activity's field. Because the setters are
 * public and static, one field can also be filled without an injector instance. Nothing is cached
 * here, so each get result is what ends up in the activity.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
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
public final class EditNoteActivity_MembersInjector implements MembersInjector<EditNoteActivity> {
  // Each provider is final and set only by the constructor, and get is called on it once per
  // injectMembers call, never at construction.
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<BreastFeedingSettings> breastFeedingSettingsProvider;

  private final Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider;

  private final Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider;

  public EditNoteActivity_MembersInjector(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.breastFeedingSettingsProvider = breastFeedingSettingsProvider;
    this.remoteDataSourceAuthProvider = remoteDataSourceAuthProvider;
    this.breastFeedingThemeManagerProvider = breastFeedingThemeManagerProvider;
  }

  // Static factory that gives the same result as calling the constructor with the same four
  // providers in the same order.
  public static MembersInjector<EditNoteActivity> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BreastFeedingSettings> breastFeedingSettingsProvider,
      Provider<RemoteDataSourceAuth> remoteDataSourceAuthProvider,
      Provider<BreastFeedingThemeManager> breastFeedingThemeManagerProvider) {
    return new EditNoteActivity_MembersInjector(dataRepositoryProvider, breastFeedingSettingsProvider, remoteDataSourceAuthProvider, breastFeedingThemeManagerProvider);
  }

  // Fields are written in a fixed order: repository, settings, auth source, then theme manager. If
  // a provider's get throws, the fields after it stay unset.
  @Override
  public void injectMembers(EditNoteActivity instance) {
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectBreastFeedingSettings(instance, breastFeedingSettingsProvider.get());
    injectRemoteDataSourceAuth(instance, remoteDataSourceAuthProvider.get());
    injectBreastFeedingThemeManager(instance, breastFeedingThemeManagerProvider.get());
  }

  // The annotation holds the fully qualified name of the activity field this setter writes, so it
  // has to stay in step with that field's name.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditNoteActivity.breastFeedingSettings")
  public static void injectBreastFeedingSettings(EditNoteActivity instance,
      BreastFeedingSettings breastFeedingSettings) {
    instance.breastFeedingSettings = breastFeedingSettings;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditNoteActivity.breastFeedingThemeManager")
  public static void injectBreastFeedingThemeManager(EditNoteActivity instance,
      BreastFeedingThemeManager breastFeedingThemeManager) {
    instance.breastFeedingThemeManager = breastFeedingThemeManager;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditNoteActivity.dataRepository")
  public static void injectDataRepository(EditNoteActivity instance, DataRepository dataRepository) {
    // Writes the value straight to the package-visible field, with no check on the value passed.
    instance.dataRepository = dataRepository;
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.edit.editentry.EditNoteActivity.remoteDataSourceAuth")
  public static void injectRemoteDataSourceAuth(EditNoteActivity instance,
      RemoteDataSourceAuth remoteDataSourceAuth) {
    instance.remoteDataSourceAuth = remoteDataSourceAuth;
  }
}
