/*
 * Fills the fields of the app's activities, fragments, dialogs, receivers, services, widget
 * providers, one preference and the Application object, implementing AppComponent through field
 * injection. A Builder gathers seven modules, refusing nulls and unset ones, and passes them to a
 * private constructor that keeps five as fields and builds three providers in initialize. Remote
 * auth and the data repository sit behind DoubleCheck providers, so every target that receives
 * them shares one instance per component, made on first use. The other values come from module
 * factory calls at each injection. Most public inject overloads delegate to a private helper that
 * returns its argument.
 */
package com.meldaro.kids.breastfeeding.di.components;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication_MembersInjector;
import com.meldaro.kids.breastfeeding.components.enteredvalues.fractionals.FloatEditTextPreference;
import com.meldaro.kids.breastfeeding.components.enteredvalues.fractionals.FloatEditTextPreference_MembersInjector;
import com.meldaro.kids.breastfeeding.di.modules.BreastFeedingCacheModule;
import com.meldaro.kids.breastfeeding.di.modules.BreastFeedingCacheModule_CacheFactory;
import com.meldaro.kids.breastfeeding.di.modules.BreastFeedingRemoteConfigModule;
import com.meldaro.kids.breastfeeding.di.modules.BreastFeedingRemoteConfigModule_SettingsFactory;
import com.meldaro.kids.breastfeeding.di.modules.BreastFeedingSettingsModule;
import com.meldaro.kids.breastfeeding.di.modules.BreastFeedingSettingsModule_SettingsFactory;
import com.meldaro.kids.breastfeeding.di.modules.BreastFeedingThemeManagerModule;
import com.meldaro.kids.breastfeeding.di.modules.BreastFeedingThemeManagerModule_ThemeManagerFactory;
import com.meldaro.kids.breastfeeding.di.modules.DataRepositoryModule;
import com.meldaro.kids.breastfeeding.di.modules.DataRepositoryModule_GetDataRepositoryFactory;
import com.meldaro.kids.breastfeeding.di.modules.RemoteAuthModule;
import com.meldaro.kids.breastfeeding.di.modules.RemoteAuthModule_GetRemoteDataSourceAuthFactory;
import com.meldaro.kids.breastfeeding.di.modules.RemoteInvitesModule;
import com.meldaro.kids.breastfeeding.di.modules.RemoteInvitesModule_GetRemoteDataSourceInviteFactory;
import com.meldaro.kids.breastfeeding.dialogs.CommentBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.CommentBottomSheet_MembersInjector;
import com.meldaro.kids.breastfeeding.dialogs.CustomTextBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.CustomTextBottomSheet_MembersInjector;
import com.meldaro.kids.breastfeeding.dialogs.CustomValueBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.CustomValueBottomSheet_MembersInjector;
import com.meldaro.kids.breastfeeding.dialogs.DialogWidgetActivity;
import com.meldaro.kids.breastfeeding.dialogs.DialogWidgetActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.dialogs.DiaperBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.DiaperBottomSheet_MembersInjector;
import com.meldaro.kids.breastfeeding.dialogs.DurationPickerBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.DurationPickerBottomSheet_MembersInjector;
import com.meldaro.kids.breastfeeding.dialogs.HistoryBottomSheetCallback;
import com.meldaro.kids.breastfeeding.dialogs.HistoryBottomSheetCallback_MembersInjector;
import com.meldaro.kids.breastfeeding.dialogs.HistoryFilterBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.HistoryFilterBottomSheet_MembersInjector;
import com.meldaro.kids.breastfeeding.dialogs.MeasuresBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.MeasuresBottomSheet_MembersInjector;
import com.meldaro.kids.breastfeeding.dialogs.SelectBabyDialogActivity;
import com.meldaro.kids.breastfeeding.dialogs.SelectBabyDialogActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.dialogs.SelectBabyFromWidgetDialogActivity;
import com.meldaro.kids.breastfeeding.dialogs.SelectBabyFromWidgetDialogActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.dialogs.backups.actions.RestoreBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.backups.actions.RestoreBottomSheet_MembersInjector;
import com.meldaro.kids.breastfeeding.dialogs.events.AddEventBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.events.AddEventBottomSheet_MembersInjector;
import com.meldaro.kids.breastfeeding.dialogs.events.EditEventItemsActivity;
import com.meldaro.kids.breastfeeding.dialogs.events.EditEventItemsActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.dialogs.preferences.IntervalsBetweenEventsDialog;
import com.meldaro.kids.breastfeeding.dialogs.preferences.IntervalsBetweenEventsDialog_MembersInjector;
import com.meldaro.kids.breastfeeding.dialogs.preferences.ThemeDialog;
import com.meldaro.kids.breastfeeding.dialogs.preferences.ThemeDialog_MembersInjector;
import com.meldaro.kids.breastfeeding.edit.activitytypes.EditActivityTypesListActivity;
import com.meldaro.kids.breastfeeding.edit.activitytypes.EditActivityTypesListActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.edit.editentry.EditCustomTimerActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditCustomTimerActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.edit.editentry.EditCustomValueActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditCustomValueActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.edit.editentry.EditDiaperActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditDiaperActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.edit.editentry.EditFeedActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditFeedActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.edit.editentry.EditMeasureActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditMeasureActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.edit.editentry.EditNoteActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditNoteActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.edit.editentry.EditSleepActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditSleepActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.features.about.AboutActivity;
import com.meldaro.kids.breastfeeding.features.about.AboutActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.features.alarm.AlarmReceiver;
import com.meldaro.kids.breastfeeding.features.alarm.AlarmReceiver_MembersInjector;
import com.meldaro.kids.breastfeeding.features.alarm.StartupReceiver;
import com.meldaro.kids.breastfeeding.features.alarm.StartupReceiver_MembersInjector;
import com.meldaro.kids.breastfeeding.features.babies.BabiesListFragment;
import com.meldaro.kids.breastfeeding.features.babies.BabiesListFragment_MembersInjector;
import com.meldaro.kids.breastfeeding.features.babies.EditBabyActivity;
import com.meldaro.kids.breastfeeding.features.babies.EditBabyActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.features.faq.FAQActivity;
import com.meldaro.kids.breastfeeding.features.faq.FAQActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.features.feedback.FeedbackFragment;
import com.meldaro.kids.breastfeeding.features.feedback.FeedbackFragment_MembersInjector;
import com.meldaro.kids.breastfeeding.features.fullversion.FullVersionActivity2;
import com.meldaro.kids.breastfeeding.features.fullversion.FullVersionActivity2_MembersInjector;
import com.meldaro.kids.breastfeeding.features.history.HistoryActivity;
import com.meldaro.kids.breastfeeding.features.history.HistoryActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.features.iap.FullVersionFragment;
import com.meldaro.kids.breastfeeding.features.iap.FullVersionFragment_MembersInjector;
import com.meldaro.kids.breastfeeding.features.iap.ui.FullVersionActivity;
import com.meldaro.kids.breastfeeding.features.iap.ui.FullVersionActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.features.news.NewsActivity;
import com.meldaro.kids.breastfeeding.features.news.NewsActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.features.ourapps.MrPillsterPresentationFragment;
import com.meldaro.kids.breastfeeding.features.ourapps.MrPillsterPresentationFragment_MembersInjector;
import com.meldaro.kids.breastfeeding.features.ourapps.OurAppsActivity;
import com.meldaro.kids.breastfeeding.features.ourapps.OurAppsActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.features.reminders.activities.EditReminderActivity;
import com.meldaro.kids.breastfeeding.features.reminders.activities.EditReminderActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.AlarmActivity;
import com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.AlarmActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.features.reminders.list.RemindersFragment;
import com.meldaro.kids.breastfeeding.features.reminders.list.RemindersFragment_MembersInjector;
import com.meldaro.kids.breastfeeding.features.reminders.sound.SoundPickerBottomSheet;
import com.meldaro.kids.breastfeeding.features.reminders.sound.SoundPickerBottomSheet_MembersInjector;
import com.meldaro.kids.breastfeeding.features.settings.MaxEventsDurationActivity;
import com.meldaro.kids.breastfeeding.features.settings.MaxEventsDurationActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.features.settings.SettingsFragment;
import com.meldaro.kids.breastfeeding.features.settings.SettingsFragment_MembersInjector;
import com.meldaro.kids.breastfeeding.features.settings.backup.BackupFragment;
import com.meldaro.kids.breastfeeding.features.settings.backup.BackupFragment_MembersInjector;
import com.meldaro.kids.breastfeeding.features.statistics.StatisticsFragment;
import com.meldaro.kids.breastfeeding.features.statistics.StatisticsFragment_MembersInjector;
import com.meldaro.kids.breastfeeding.features.statistics.StatisticsGraphFragment;
import com.meldaro.kids.breastfeeding.features.statistics.StatisticsGraphFragment_MembersInjector;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable.AllTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable.AllTabFragment_MembersInjector;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable.BreastTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable.BreastTabFragment_MembersInjector;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.CustomValueTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.CustomValueTabFragment_MembersInjector;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.DiapersTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.DiapersTabFragment_MembersInjector;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.CustomTimerTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.CustomTimerTabFragment_MembersInjector;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.FeedingsTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.FeedingsTabFragment_MembersInjector;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.SleepTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.SleepTabFragment_MembersInjector;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.measures.HeightTabFragmentFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.measures.HeightTabFragmentFragment_MembersInjector;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.measures.WeightTabFragmentFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.measures.WeightTabFragmentFragment_MembersInjector;
import com.meldaro.kids.breastfeeding.features.themes.ui.NightModeSelectorBottomSheet;
import com.meldaro.kids.breastfeeding.features.themes.ui.NightModeSelectorBottomSheet_MembersInjector;
import com.meldaro.kids.breastfeeding.features.tutorial.FragmentTutorialLastPage;
import com.meldaro.kids.breastfeeding.features.tutorial.FragmentTutorialLastPage_MembersInjector;
import com.meldaro.kids.breastfeeding.features.tutorial.FragmentTutorialSetup;
import com.meldaro.kids.breastfeeding.features.tutorial.FragmentTutorialSetup_MembersInjector;
import com.meldaro.kids.breastfeeding.features.tutorial.FragmentTutorialStart;
import com.meldaro.kids.breastfeeding.features.tutorial.FragmentTutorialStart_MembersInjector;
import com.meldaro.kids.breastfeeding.features.tutorial.TutorialActivity;
import com.meldaro.kids.breastfeeding.features.tutorial.TutorialActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.features.widget.BreastFeedingSmallWidgetProvider;
import com.meldaro.kids.breastfeeding.features.widget.BreastFeedingSmallWidgetProvider_MembersInjector;
import com.meldaro.kids.breastfeeding.features.widget.BreastFeedingWidgetProvider;
import com.meldaro.kids.breastfeeding.features.widget.BreastFeedingWidgetProvider_MembersInjector;
import com.meldaro.kids.breastfeeding.features.widget.WidgetConfigureActivity;
import com.meldaro.kids.breastfeeding.features.widget.WidgetConfigureActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.main.fragment.MainFragment;
import com.meldaro.kids.breastfeeding.main.fragment.MainFragment_MembersInjector;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.add.AddWidgetBottomSheet;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.add.AddWidgetBottomSheet_MembersInjector;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.config.WidgetConfiguratorDialog;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.config.WidgetConfiguratorDialog_MembersInjector;
import com.meldaro.kids.breastfeeding.remoteconfig.impl.NotificationWarningActivity;
import com.meldaro.kids.breastfeeding.remoteconfig.impl.NotificationWarningActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.service.TimeService;
import com.meldaro.kids.breastfeeding.service.TimeService_MembersInjector;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteLoginActivity;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteLoginActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteMenuActivity;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteMenuActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteResetPasswordActivity;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteResetPasswordActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteUserActivity;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteUserActivity_MembersInjector;
import com.meldaro.kids.breastfeeding.storages.sync.service.SyncService;
import com.meldaro.kids.breastfeeding.storages.sync.service.SyncService_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Final, and obtainable only through builder() because the constructor is private; callers see it
 * as AppComponent. The memoized providers belong to one component object. Two built components
 * would each create their own data repository and auth source, so those objects are shared across
 * the app only while callers reuse a single component.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAppComponent implements AppComponent {
  // Supplies the cache to the five helpers that inject one, through
  // BreastFeedingCacheModule_CacheFactory.cache at each call. Whether that returns a new or a
  // shared object is up to the module, since this class adds no memoization around it.
  private final BreastFeedingCacheModule breastFeedingCacheModule;

  // Read by the four helpers that inject the invites source. Each read calls the module factory
  // again, so unlike auth and the repository, this class keeps no per-component copy.
  private final RemoteInvitesModule remoteInvitesModule;

  // Used directly by most helpers for their settings field, while settingsProvider wraps this same
  // module object only to feed the repository factory. Both paths therefore start from one module
  // instance that is set once and never replaced.
  private final BreastFeedingSettingsModule breastFeedingSettingsModule;

  // Feeds the remote-config field of the eleven helpers that take one. The value is obtained per
  // call, with no caching in this class.
  private final BreastFeedingRemoteConfigModule breastFeedingRemoteConfigModule;

  // Source of the theme manager handed to most screens, fragments and dialogs. Like the other
  // stored modules it is final and assigned once in the constructor, so the module object stays
  // the same for the life of the component.
  private final BreastFeedingThemeManagerModule breastFeedingThemeManagerModule;

  // Memoizing provider for the auth source. It is not final because Java allows final fields to be
  // assigned only directly in a constructor or initializer, and this one is set inside initialize.
  // It must be assigned before the repository provider is built, because that provider receives
  // it.
  private Provider<RemoteDataSourceAuth> getRemoteDataSourceAuthProvider;

  // Unmemoized provider over the settings module, used only as the repository factory's settings
  // input. Every get() goes back through the factory. With three get() calls the factory runs
  // three times rather than once.
  private Provider<BreastFeedingSettings> settingsProvider;

  // Memoizing provider for the shared DataRepository, read by most helpers. The first get()
  // anywhere in the component builds the repository, with the auth and settings providers as its
  // inputs. Later calls from any helper return that same object.
  private Provider<DataRepository> getDataRepositoryProvider;

  // Only Builder.build calls this, after confirming all seven modules are non-null, so no null
  // checks are repeated here. The five modules that helpers read later are stored first. The data
  // repository and remote auth modules are not stored, because only initialize uses them, to
  // create their providers.
  private DaggerAppComponent(DataRepositoryModule dataRepositoryModule,
      RemoteAuthModule remoteAuthModule, RemoteInvitesModule remoteInvitesModuleParam,
      BreastFeedingCacheModule breastFeedingCacheModuleParam,
      BreastFeedingSettingsModule breastFeedingSettingsModuleParam,
      BreastFeedingRemoteConfigModule breastFeedingRemoteConfigModuleParam,
      BreastFeedingThemeManagerModule breastFeedingThemeManagerModuleParam) {
    this.breastFeedingCacheModule = breastFeedingCacheModuleParam;
    this.remoteInvitesModule = remoteInvitesModuleParam;
    this.breastFeedingSettingsModule = breastFeedingSettingsModuleParam;
    this.breastFeedingRemoteConfigModule = breastFeedingRemoteConfigModuleParam;
    this.breastFeedingThemeManagerModule = breastFeedingThemeManagerModuleParam;
    // Provider setup runs as the constructor's last step, so it completes before the new component
    // is returned and before any inject call can reach the providers. A helper invoked before this
    // point would find the three provider fields null.
    initialize(dataRepositoryModule, remoteAuthModule, remoteInvitesModuleParam, breastFeedingCacheModuleParam, breastFeedingSettingsModuleParam, breastFeedingRemoteConfigModuleParam, breastFeedingThemeManagerModuleParam);
  }

  // The only way to obtain a Builder, as the Builder constructor is private. Each new Builder
  // starts with every module unset, so all seven setters must be called before build.
  public static Builder builder() {
    return new Builder();
  }

  // Builds the three providers in dependency order: auth and settings first, then the repository,
  // whose factory is handed those two provider objects at creation. Swapping the order would pass
  // null to the repository factory, because Java copies the field's current reference at the
  // moment create is called.
  @SuppressWarnings("unchecked")
  private void initialize(final DataRepositoryModule dataRepositoryModule,
      final RemoteAuthModule remoteAuthModule, final RemoteInvitesModule remoteInvitesModuleParam,
      final BreastFeedingCacheModule breastFeedingCacheModuleParam,
      final BreastFeedingSettingsModule breastFeedingSettingsModuleParam,
      final BreastFeedingRemoteConfigModule breastFeedingRemoteConfigModuleParam,
      final BreastFeedingThemeManagerModule breastFeedingThemeManagerModuleParam) {
    // DoubleCheck.provider caches the factory's first result and returns it on every later get().
    // It uses double-checked locking, so two threads racing on the first call still receive one
    // object. Nothing is built at this point; the auth source is created on the first get().
    this.getRemoteDataSourceAuthProvider = DoubleCheck.provider(RemoteAuthModule_GetRemoteDataSourceAuthFactory.create(remoteAuthModule));
    // Left unwrapped, so it adds no caching of its own. It exists to give the repository factory a
    // Provider rather than a finished value.
    this.settingsProvider = BreastFeedingSettingsModule_SettingsFactory.create(breastFeedingSettingsModuleParam);
    // Wrapped so the repository is created once per component. The repository factory receives the
    // memoized auth provider itself, so any auth object it draws from it is the same one that
    // screens get through getRemoteDataSourceAuthProvider.
    this.getDataRepositoryProvider = DoubleCheck.provider(DataRepositoryModule_GetDataRepositoryFactory.create(dataRepositoryModule, getRemoteDataSourceAuthProvider, settingsProvider));
  }

  // Fills only the Application's repository and auth fields. Whichever injection first calls get()
  // on those providers, whether this one or a screen's, triggers their creation; later targets
  // reuse the same two objects.
  @Override
  public void inject(BreastFeedingApplication breastFeedingApplication) {
    injectBreastFeedingApplication(breastFeedingApplication);
  }

  // The widest helper, and the only one that sets all seven bindings on its target. Fields are set
  // in a fixed sequence with the repository first, so on a fresh component the repository, along
  // with any auth object it pulls, is created inside the first statement.
  @CanIgnoreReturnValue
  private BreastFeedingActivity injectBreastFeedingActivity(BreastFeedingActivity instance) {
    BreastFeedingActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    // The cache comes from a fresh factory call rather than a stored provider. Two activities
    // therefore see the same cache object only if the module hands back a shared one.
    BreastFeedingActivity_MembersInjector.injectBreastFeedingCache(instance, BreastFeedingCacheModule_CacheFactory.cache(breastFeedingCacheModule));
    // Returns the memoized auth source. If repository creation already pulled it from this
    // provider, this is that same object; otherwise it is created here.
    BreastFeedingActivity_MembersInjector.injectRemoteDataSourceAuth(instance, getRemoteDataSourceAuthProvider.get());
    // The invites source is also fetched per call. This activity is one of the four targets that
    // take it.
    BreastFeedingActivity_MembersInjector.injectRemoteDataSourceInvites(instance, RemoteInvitesModule_GetRemoteDataSourceInviteFactory.getRemoteDataSourceInvite(remoteInvitesModule));
    BreastFeedingActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    BreastFeedingActivity_MembersInjector.injectBreastFeedingRemoteConfig(instance, BreastFeedingRemoteConfigModule_SettingsFactory.settings(breastFeedingRemoteConfigModule));
    BreastFeedingActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    // @CanIgnoreReturnValue marks using the returned argument as optional; the public inject
    // overloads discard it.
    return instance;
  }

  // Sets the repository, settings, auth source and theme manager, with no cache, invites or remote
  // config. The repository and auth source are the component-wide instances, so state changed
  // through them here is the same state every other holder of those objects sees.
  @CanIgnoreReturnValue
  private EditMeasureActivity injectEditMeasureActivity(EditMeasureActivity instance) {
    EditMeasureActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    EditMeasureActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    EditMeasureActivity_MembersInjector.injectRemoteDataSourceAuth(instance, getRemoteDataSourceAuthProvider.get());
    EditMeasureActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Three statements: repository, settings and theme manager. Neither the auth source nor remote
  // config is set on this activity.
  @CanIgnoreReturnValue
  private DialogWidgetActivity injectDialogWidgetActivity(DialogWidgetActivity instance) {
    DialogWidgetActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    DialogWidgetActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    DialogWidgetActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Adds remote config to the repository, settings and theme manager trio. Remote config is looked
  // up per call, so each time this screen is injected the module factory is asked again.
  @CanIgnoreReturnValue
  private EditActivityTypesListActivity injectEditActivityTypesListActivity(
      EditActivityTypesListActivity instance) {
    EditActivityTypesListActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    EditActivityTypesListActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    EditActivityTypesListActivity_MembersInjector.injectBreastFeedingRemoteConfig(instance, BreastFeedingRemoteConfigModule_SettingsFactory.settings(breastFeedingRemoteConfigModule));
    EditActivityTypesListActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Only the repository and settings are set. No theme manager is injected into this dialog
  // activity by this component.
  @CanIgnoreReturnValue
  private SelectBabyDialogActivity injectSelectBabyDialogActivity(SelectBabyDialogActivity instance) {
    SelectBabyDialogActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    SelectBabyDialogActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Same four bindings as the activity-type list screen: repository, settings, remote config and
  // theme manager. With the repository first, its one-time creation cost falls on the first
  // statement of whichever helper happens to run first.
  @CanIgnoreReturnValue
  private TutorialActivity injectTutorialActivity(TutorialActivity instance) {
    TutorialActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    TutorialActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    TutorialActivity_MembersInjector.injectBreastFeedingRemoteConfig(instance, BreastFeedingRemoteConfigModule_SettingsFactory.settings(breastFeedingRemoteConfigModule));
    TutorialActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Repository, settings and theme manager. The repository value is the shared one, not a new
  // object per reminder screen.
  @CanIgnoreReturnValue
  private EditReminderActivity injectEditReminderActivity(EditReminderActivity instance) {
    EditReminderActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    EditReminderActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    EditReminderActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Same three bindings as the reminder editor. Settings and theme manager are fetched through
  // module factory calls on each injection.
  @CanIgnoreReturnValue
  private EditEventItemsActivity injectEditEventItemsActivity(EditEventItemsActivity instance) {
    EditEventItemsActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    EditEventItemsActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    EditEventItemsActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // One of the five targets that receive the cache, alongside the repository, settings and theme
  // manager. It receives no auth source.
  @CanIgnoreReturnValue
  private AlarmActivity injectAlarmActivity(AlarmActivity instance) {
    AlarmActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    AlarmActivity_MembersInjector.injectBreastFeedingCache(instance, BreastFeedingCacheModule_CacheFactory.cache(breastFeedingCacheModule));
    AlarmActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    AlarmActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Shares its four-binding shape with the measure, diaper, sleep, custom value, custom timer and
  // note editors. All of these editors end up holding the same repository and auth objects as one
  // another.
  @CanIgnoreReturnValue
  private EditFeedActivity injectEditFeedActivity(EditFeedActivity instance) {
    EditFeedActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    EditFeedActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    EditFeedActivity_MembersInjector.injectRemoteDataSourceAuth(instance, getRemoteDataSourceAuthProvider.get());
    EditFeedActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Same four bindings as the feed editor. Two injections of this screen call the repository
  // provider twice and get one object back both times.
  @CanIgnoreReturnValue
  private EditDiaperActivity injectEditDiaperActivity(EditDiaperActivity instance) {
    EditDiaperActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    EditDiaperActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    EditDiaperActivity_MembersInjector.injectRemoteDataSourceAuth(instance, getRemoteDataSourceAuthProvider.get());
    EditDiaperActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Example: injecting the feed editor and then this one makes two repository get() calls that
  // return the same object, plus two settings factory calls whose results depend on the module.
  @CanIgnoreReturnValue
  private EditSleepActivity injectEditSleepActivity(EditSleepActivity instance) {
    EditSleepActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    EditSleepActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    EditSleepActivity_MembersInjector.injectRemoteDataSourceAuth(instance, getRemoteDataSourceAuthProvider.get());
    EditSleepActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Four bindings in the same order as the other entry editors: repository, settings, auth, theme
  // manager.
  @CanIgnoreReturnValue
  private EditCustomValueActivity injectEditCustomValueActivity(EditCustomValueActivity instance) {
    EditCustomValueActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    EditCustomValueActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    EditCustomValueActivity_MembersInjector.injectRemoteDataSourceAuth(instance, getRemoteDataSourceAuthProvider.get());
    EditCustomValueActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Matches the custom value editor binding for binding. Only the repository and auth values are
  // guaranteed to be the shared instances.
  @CanIgnoreReturnValue
  private EditCustomTimerActivity injectEditCustomTimerActivity(EditCustomTimerActivity instance) {
    EditCustomTimerActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    EditCustomTimerActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    EditCustomTimerActivity_MembersInjector.injectRemoteDataSourceAuth(instance, getRemoteDataSourceAuthProvider.get());
    EditCustomTimerActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Repository, settings and theme manager. It receives no auth source or remote config.
  @CanIgnoreReturnValue
  private MaxEventsDurationActivity injectMaxEventsDurationActivity(
      MaxEventsDurationActivity instance) {
    MaxEventsDurationActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    MaxEventsDurationActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    MaxEventsDurationActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Five bindings, including the invites source, but no cache or remote config. Both memoized
  // providers are read, so this screen shares its repository and auth with the rest of the app's
  // targets.
  @CanIgnoreReturnValue
  private RemoteLoginActivity injectRemoteLoginActivity(RemoteLoginActivity instance) {
    RemoteLoginActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    RemoteLoginActivity_MembersInjector.injectRemoteDataSourceAuth(instance, getRemoteDataSourceAuthProvider.get());
    RemoteLoginActivity_MembersInjector.injectRemoteDataSourceInvites(instance, RemoteInvitesModule_GetRemoteDataSourceInviteFactory.getRemoteDataSourceInvite(remoteInvitesModule));
    RemoteLoginActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    RemoteLoginActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Takes the cache in addition to the repository, auth, settings and theme manager, but not the
  // invites source that the login screen gets.
  @CanIgnoreReturnValue
  private RemoteUserActivity injectRemoteUserActivity(RemoteUserActivity instance) {
    RemoteUserActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    RemoteUserActivity_MembersInjector.injectRemoteDataSourceAuth(instance, getRemoteDataSourceAuthProvider.get());
    RemoteUserActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    RemoteUserActivity_MembersInjector.injectBreastFeedingCache(instance, BreastFeedingCacheModule_CacheFactory.cache(breastFeedingCacheModule));
    RemoteUserActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Six bindings: every one except remote config. Together with the main activity it is one of two
  // activities that receive both the cache and the invites source.
  @CanIgnoreReturnValue
  private EditBabyActivity injectEditBabyActivity(EditBabyActivity instance) {
    EditBabyActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    EditBabyActivity_MembersInjector.injectBreastFeedingCache(instance, BreastFeedingCacheModule_CacheFactory.cache(breastFeedingCacheModule));
    EditBabyActivity_MembersInjector.injectRemoteDataSourceAuth(instance, getRemoteDataSourceAuthProvider.get());
    EditBabyActivity_MembersInjector.injectRemoteDataSourceInvites(instance, RemoteInvitesModule_GetRemoteDataSourceInviteFactory.getRemoteDataSourceInvite(remoteInvitesModule));
    EditBabyActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    EditBabyActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Takes auth without the repository. If this is the first target injected, only the auth source
  // is built, and the repository stays uncreated until some other target asks for it.
  @CanIgnoreReturnValue
  private RemoteResetPasswordActivity injectRemoteResetPasswordActivity(
      RemoteResetPasswordActivity instance) {
    RemoteResetPasswordActivity_MembersInjector.injectRemoteDataSourceAuth(instance, getRemoteDataSourceAuthProvider.get());
    RemoteResetPasswordActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    RemoteResetPasswordActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Only the repository and settings are set on this configuration screen.
  @CanIgnoreReturnValue
  private WidgetConfigureActivity injectWidgetConfigureActivity(WidgetConfigureActivity instance) {
    WidgetConfigureActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    WidgetConfigureActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Settings and theme manager only. It never touches the memoized providers, so injecting it
  // creates neither shared object.
  @CanIgnoreReturnValue
  private NotificationWarningActivity injectNotificationWarningActivity(
      NotificationWarningActivity instance) {
    NotificationWarningActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    NotificationWarningActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Same two bindings as the notification warning screen, and likewise it never triggers
  // repository or auth creation.
  @CanIgnoreReturnValue
  private OurAppsActivity injectOurAppsActivity(OurAppsActivity instance) {
    OurAppsActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    OurAppsActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Settings and theme manager only; both come from module factory calls made during this
  // injection.
  @CanIgnoreReturnValue
  private NewsActivity injectNewsActivity(NewsActivity instance) {
    NewsActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    NewsActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Settings, remote config and theme manager, with no repository or auth source.
  @CanIgnoreReturnValue
  private RemoteMenuActivity injectRemoteMenuActivity(RemoteMenuActivity instance) {
    RemoteMenuActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    RemoteMenuActivity_MembersInjector.injectBreastFeedingRemoteConfig(instance, BreastFeedingRemoteConfigModule_SettingsFactory.settings(breastFeedingRemoteConfigModule));
    RemoteMenuActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Repository, settings, auth and theme manager, matching the other entry editors.
  @CanIgnoreReturnValue
  private EditNoteActivity injectEditNoteActivity(EditNoteActivity instance) {
    EditNoteActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    EditNoteActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    EditNoteActivity_MembersInjector.injectRemoteDataSourceAuth(instance, getRemoteDataSourceAuthProvider.get());
    EditNoteActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Settings and theme manager only, the same pair the FAQ, news and our-apps screens receive.
  @CanIgnoreReturnValue
  private AboutActivity injectAboutActivity(AboutActivity instance) {
    AboutActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    AboutActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Identical binding list to the about screen.
  @CanIgnoreReturnValue
  private FAQActivity injectFAQActivity(FAQActivity instance) {
    FAQActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    FAQActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Same two bindings as the select-baby dialog activity: repository and settings.
  @CanIgnoreReturnValue
  private SelectBabyFromWidgetDialogActivity injectSelectBabyFromWidgetDialogActivity(
      SelectBabyFromWidgetDialogActivity instance) {
    SelectBabyFromWidgetDialogActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    SelectBabyFromWidgetDialogActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Settings, remote config and theme manager. The second full-version activity below receives
  // exactly the same three.
  @CanIgnoreReturnValue
  private FullVersionActivity injectFullVersionActivity(FullVersionActivity instance) {
    FullVersionActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    FullVersionActivity_MembersInjector.injectBreastFeedingRemoteConfig(instance, BreastFeedingRemoteConfigModule_SettingsFactory.settings(breastFeedingRemoteConfigModule));
    FullVersionActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Binding for binding identical to the first full-version activity, so a dependency change for
  // one screen is not reflected in the other unless both helpers change.
  @CanIgnoreReturnValue
  private FullVersionActivity2 injectFullVersionActivity2(FullVersionActivity2 instance) {
    FullVersionActivity2_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    FullVersionActivity2_MembersInjector.injectBreastFeedingRemoteConfig(instance, BreastFeedingRemoteConfigModule_SettingsFactory.settings(breastFeedingRemoteConfigModule));
    FullVersionActivity2_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Five bindings. Remote config is set before auth here, unlike the history activity, which sets
  // remote config last. Any setter side effects would therefore run in a different order between
  // the two.
  @CanIgnoreReturnValue
  private MainFragment injectMainFragment(MainFragment instance) {
    MainFragment_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    MainFragment_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    MainFragment_MembersInjector.injectBreastFeedingRemoteConfig(instance, BreastFeedingRemoteConfigModule_SettingsFactory.settings(breastFeedingRemoteConfigModule));
    MainFragment_MembersInjector.injectRemoteDataSourceAuth(instance, getRemoteDataSourceAuthProvider.get());
    MainFragment_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Repository, settings and theme manager, the shape shared by the statistics tab fragments.
  @CanIgnoreReturnValue
  private BreastTabFragment injectBreastTabFragment(BreastTabFragment instance) {
    BreastTabFragment_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    BreastTabFragment_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    BreastTabFragment_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Only the repository and settings, with no theme manager.
  @CanIgnoreReturnValue
  private StatisticsFragment injectStatisticsFragment(StatisticsFragment instance) {
    StatisticsFragment_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    StatisticsFragment_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Repository and settings only. Reminder list data comes through the shared repository instance.
  @CanIgnoreReturnValue
  private RemindersFragment injectRemindersFragment(RemindersFragment instance) {
    RemindersFragment_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    RemindersFragment_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Same two bindings as the statistics fragment.
  @CanIgnoreReturnValue
  private StatisticsGraphFragment injectStatisticsGraphFragment(StatisticsGraphFragment instance) {
    StatisticsGraphFragment_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    StatisticsGraphFragment_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Repository, auth, invites and settings, but no theme manager. It is the only fragment that
  // receives the invites source.
  @CanIgnoreReturnValue
  private BabiesListFragment injectBabiesListFragment(BabiesListFragment instance) {
    BabiesListFragment_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    BabiesListFragment_MembersInjector.injectRemoteDataSourceAuth(instance, getRemoteDataSourceAuthProvider.get());
    BabiesListFragment_MembersInjector.injectRemoteDataSourceInvites(instance, RemoteInvitesModule_GetRemoteDataSourceInviteFactory.getRemoteDataSourceInvite(remoteInvitesModule));
    BabiesListFragment_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Repository and settings only.
  @CanIgnoreReturnValue
  private BackupFragment injectBackupFragment(BackupFragment instance) {
    BackupFragment_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    BackupFragment_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Three bindings: repository, settings, theme manager.
  @CanIgnoreReturnValue
  private CustomValueTabFragment injectCustomValueTabFragment(CustomValueTabFragment instance) {
    CustomValueTabFragment_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    CustomValueTabFragment_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    CustomValueTabFragment_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Same three bindings as the custom value tab.
  @CanIgnoreReturnValue
  private DiapersTabFragment injectDiapersTabFragment(DiapersTabFragment instance) {
    DiapersTabFragment_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    DiapersTabFragment_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    DiapersTabFragment_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Same three bindings; the repository is the shared instance, so every tab reads through one
  // object.
  @CanIgnoreReturnValue
  private CustomTimerTabFragment injectCustomTimerTabFragment(CustomTimerTabFragment instance) {
    CustomTimerTabFragment_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    CustomTimerTabFragment_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    CustomTimerTabFragment_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Repository, settings and theme manager.
  @CanIgnoreReturnValue
  private FeedingsTabFragment injectFeedingsTabFragment(FeedingsTabFragment instance) {
    FeedingsTabFragment_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    FeedingsTabFragment_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    FeedingsTabFragment_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Repository, settings and theme manager, like the weight tab that follows.
  @CanIgnoreReturnValue
  private HeightTabFragmentFragment injectHeightTabFragmentFragment(HeightTabFragmentFragment instance) {
    HeightTabFragmentFragment_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    HeightTabFragmentFragment_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    HeightTabFragmentFragment_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Mirrors the height tab binding for binding.
  @CanIgnoreReturnValue
  private WeightTabFragmentFragment injectWeightTabFragmentFragment(WeightTabFragmentFragment instance) {
    WeightTabFragmentFragment_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    WeightTabFragmentFragment_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    WeightTabFragmentFragment_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Settings only. Injecting it creates no shared object.
  @CanIgnoreReturnValue
  private MrPillsterPresentationFragment injectMrPillsterPresentationFragment(
      MrPillsterPresentationFragment instance) {
    MrPillsterPresentationFragment_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Auth, settings, remote config and theme manager, but no repository. If this fragment is
  // injected first, only the auth source is created.
  @CanIgnoreReturnValue
  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectRemoteDataSourceAuth(instance, getRemoteDataSourceAuthProvider.get());
    SettingsFragment_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    SettingsFragment_MembersInjector.injectBreastFeedingRemoteConfig(instance, BreastFeedingRemoteConfigModule_SettingsFactory.settings(breastFeedingRemoteConfigModule));
    SettingsFragment_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Settings only.
  @CanIgnoreReturnValue
  private FeedbackFragment injectFeedbackFragment(FeedbackFragment instance) {
    FeedbackFragment_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Settings only, unlike the full-version activities, which also get remote config and the theme
  // manager.
  @CanIgnoreReturnValue
  private FullVersionFragment injectFullVersionFragment(FullVersionFragment instance) {
    FullVersionFragment_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Repository, settings, remote config and theme manager.
  @CanIgnoreReturnValue
  private FragmentTutorialStart injectFragmentTutorialStart(FragmentTutorialStart instance) {
    FragmentTutorialStart_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    FragmentTutorialStart_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    FragmentTutorialStart_MembersInjector.injectBreastFeedingRemoteConfig(instance, BreastFeedingRemoteConfigModule_SettingsFactory.settings(breastFeedingRemoteConfigModule));
    FragmentTutorialStart_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Five bindings. It is the only fragment that receives the cache, set right after the
  // repository.
  @CanIgnoreReturnValue
  private FragmentTutorialSetup injectFragmentTutorialSetup(FragmentTutorialSetup instance) {
    FragmentTutorialSetup_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    FragmentTutorialSetup_MembersInjector.injectBreastFeedingCache(instance, BreastFeedingCacheModule_CacheFactory.cache(breastFeedingCacheModule));
    FragmentTutorialSetup_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    FragmentTutorialSetup_MembersInjector.injectBreastFeedingRemoteConfig(instance, BreastFeedingRemoteConfigModule_SettingsFactory.settings(breastFeedingRemoteConfigModule));
    FragmentTutorialSetup_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Settings only, in contrast to the start and setup tutorial pages, which receive four and five
  // bindings.
  @CanIgnoreReturnValue
  private FragmentTutorialLastPage injectFragmentTutorialLastPage(
      FragmentTutorialLastPage instance) {
    FragmentTutorialLastPage_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Repository, settings and theme manager.
  @CanIgnoreReturnValue
  private AllTabFragment injectAllTabFragment(AllTabFragment instance) {
    AllTabFragment_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    AllTabFragment_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    AllTabFragment_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Repository, settings and theme manager, matching the other day-based tabs.
  @CanIgnoreReturnValue
  private SleepTabFragment injectSleepTabFragment(SleepTabFragment instance) {
    SleepTabFragment_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    SleepTabFragment_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    SleepTabFragment_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Repository, settings and theme manager.
  @CanIgnoreReturnValue
  private MeasuresBottomSheet injectMeasuresBottomSheet(MeasuresBottomSheet instance) {
    MeasuresBottomSheet_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    MeasuresBottomSheet_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    MeasuresBottomSheet_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Repository and settings only.
  @CanIgnoreReturnValue
  private CustomValueBottomSheet injectCustomValueBottomSheet(CustomValueBottomSheet instance) {
    CustomValueBottomSheet_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    CustomValueBottomSheet_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Repository, settings and theme manager. This helper is also applied to CustomTextBottomSheet
  // instances through the inject overload for that type.
  @CanIgnoreReturnValue
  private CommentBottomSheet injectCommentBottomSheet(CommentBottomSheet instance) {
    CommentBottomSheet_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    CommentBottomSheet_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    CommentBottomSheet_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Repository and settings only.
  @CanIgnoreReturnValue
  private DiaperBottomSheet injectDiaperBottomSheet(DiaperBottomSheet instance) {
    DiaperBottomSheet_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    DiaperBottomSheet_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Repository and settings only.
  @CanIgnoreReturnValue
  private AddEventBottomSheet injectAddEventBottomSheet(AddEventBottomSheet instance) {
    AddEventBottomSheet_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    AddEventBottomSheet_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Repository only. Injecting it still triggers repository creation, and with it whatever the
  // repository factory draws from the auth and settings providers.
  @CanIgnoreReturnValue
  private HistoryFilterBottomSheet injectHistoryFilterBottomSheet(HistoryFilterBottomSheet instance) {
    HistoryFilterBottomSheet_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    return instance;
  }

  // Repository only, like the history filter sheet.
  @CanIgnoreReturnValue
  private SoundPickerBottomSheet injectSoundPickerBottomSheet(SoundPickerBottomSheet instance) {
    SoundPickerBottomSheet_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    return instance;
  }

  // Repository, settings and theme manager.
  @CanIgnoreReturnValue
  private AddWidgetBottomSheet injectAddWidgetBottomSheet(AddWidgetBottomSheet instance) {
    AddWidgetBottomSheet_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    AddWidgetBottomSheet_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    AddWidgetBottomSheet_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Repository and settings only.
  @CanIgnoreReturnValue
  private RestoreBottomSheet injectRestoreBottomSheet(RestoreBottomSheet instance) {
    RestoreBottomSheet_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    RestoreBottomSheet_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Repository and theme manager, with no settings.
  @CanIgnoreReturnValue
  private NightModeSelectorBottomSheet injectNightModeSelectorBottomSheet(
      NightModeSelectorBottomSheet instance) {
    NightModeSelectorBottomSheet_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    NightModeSelectorBottomSheet_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Repository, settings and theme manager.
  @CanIgnoreReturnValue
  private WidgetConfiguratorDialog injectWidgetConfiguratorDialog(WidgetConfiguratorDialog instance) {
    WidgetConfiguratorDialog_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    WidgetConfiguratorDialog_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    WidgetConfiguratorDialog_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Settings and theme manager, with no repository.
  @CanIgnoreReturnValue
  private IntervalsBetweenEventsDialog injectIntervalsBetweenEventsDialog(
      IntervalsBetweenEventsDialog instance) {
    IntervalsBetweenEventsDialog_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    IntervalsBetweenEventsDialog_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Theme manager only. It is the only helper whose sole binding is the theme manager.
  @CanIgnoreReturnValue
  private ThemeDialog injectThemeDialog(ThemeDialog instance) {
    ThemeDialog_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Repository and settings. The receiver gets the same repository object as every screen.
  @CanIgnoreReturnValue
  private AlarmReceiver injectAlarmReceiver(AlarmReceiver instance) {
    AlarmReceiver_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    AlarmReceiver_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Same two bindings as the alarm receiver.
  @CanIgnoreReturnValue
  private StartupReceiver injectStartupReceiver(StartupReceiver instance) {
    StartupReceiver_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    StartupReceiver_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Repository and settings. The small widget provider below receives the identical pair.
  @CanIgnoreReturnValue
  private BreastFeedingWidgetProvider injectBreastFeedingWidgetProvider(
      BreastFeedingWidgetProvider instance) {
    BreastFeedingWidgetProvider_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    BreastFeedingWidgetProvider_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Mirrors the larger widget provider's injection exactly.
  @CanIgnoreReturnValue
  private BreastFeedingSmallWidgetProvider injectBreastFeedingSmallWidgetProvider(
      BreastFeedingSmallWidgetProvider instance) {
    BreastFeedingSmallWidgetProvider_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    BreastFeedingSmallWidgetProvider_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Repository and settings only.
  @CanIgnoreReturnValue
  private TimeService injectTimeService(TimeService instance) {
    TimeService_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    TimeService_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Repository and settings. The sync service works against the same repository instance the UI
  // holds.
  @CanIgnoreReturnValue
  private SyncService injectSyncService(SyncService instance) {
    SyncService_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    SyncService_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Repository, settings, auth and theme manager, matching the entry editors even though the
  // target is a callback rather than a screen.
  @CanIgnoreReturnValue
  private HistoryBottomSheetCallback injectHistoryBottomSheetCallback(
      HistoryBottomSheetCallback instance) {
    HistoryBottomSheetCallback_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    HistoryBottomSheetCallback_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    HistoryBottomSheetCallback_MembersInjector.injectRemoteDataSourceAuth(instance, getRemoteDataSourceAuthProvider.get());
    HistoryBottomSheetCallback_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    return instance;
  }

  // Settings only, for a preference object rather than a screen.
  @CanIgnoreReturnValue
  private FloatEditTextPreference injectFloatEditTextPreference(FloatEditTextPreference instance) {
    FloatEditTextPreference_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    return instance;
  }

  // Five bindings, with remote config set last rather than in the middle as in the main fragment.
  @CanIgnoreReturnValue
  private HistoryActivity injectHistoryActivity(HistoryActivity instance) {
    HistoryActivity_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    HistoryActivity_MembersInjector.injectBreastFeedingSettings(instance, BreastFeedingSettingsModule_SettingsFactory.settings(breastFeedingSettingsModule));
    HistoryActivity_MembersInjector.injectRemoteDataSourceAuth(instance, getRemoteDataSourceAuthProvider.get());
    HistoryActivity_MembersInjector.injectBreastFeedingThemeManager(instance, BreastFeedingThemeManagerModule_ThemeManagerFactory.themeManager(breastFeedingThemeManagerModule));
    HistoryActivity_MembersInjector.injectBreastFeedingRemoteConfig(instance, BreastFeedingRemoteConfigModule_SettingsFactory.settings(breastFeedingRemoteConfigModule));
    return instance;
  }

  // The smallest pair among the memoized values: repository then auth, both from the providers, so
  // the Application holds the same objects as every other target.
  @CanIgnoreReturnValue
  private BreastFeedingApplication injectBreastFeedingApplication(
      BreastFeedingApplication instance) {
    BreastFeedingApplication_MembersInjector.injectDataRepository(instance, getDataRepositoryProvider.get());
    BreastFeedingApplication_MembersInjector.injectRemoteDataSourceAuth(instance, getRemoteDataSourceAuthProvider.get());
    return instance;
  }

  // Delegates to its helper. Calling it twice repeats every assignment: the repository and auth
  // objects stay the same, while module-supplied values are fetched again.
  @Override
  public void inject(BreastFeedingActivity into) {
    injectBreastFeedingActivity(into);
  }

  @Override
  public void inject(EditMeasureActivity into) {
    injectEditMeasureActivity(into);
  }

  @Override
  public void inject(DialogWidgetActivity into) {
    injectDialogWidgetActivity(into);
  }

  @Override
  public void inject(EditActivityTypesListActivity into) {
    injectEditActivityTypesListActivity(into);
  }

  @Override
  public void inject(SelectBabyDialogActivity into) {
    injectSelectBabyDialogActivity(into);
  }

  @Override
  public void inject(TutorialActivity into) {
    injectTutorialActivity(into);
  }

  @Override
  public void inject(EditReminderActivity into) {
    injectEditReminderActivity(into);
  }

  @Override
  public void inject(EditEventItemsActivity into) {
    injectEditEventItemsActivity(into);
  }

  @Override
  public void inject(AlarmActivity into) {
    injectAlarmActivity(into);
  }

  @Override
  public void inject(EditFeedActivity into) {
    injectEditFeedActivity(into);
  }

  @Override
  public void inject(EditDiaperActivity into) {
    injectEditDiaperActivity(into);
  }

  @Override
  public void inject(EditSleepActivity into) {
    injectEditSleepActivity(into);
  }

  @Override
  public void inject(EditCustomValueActivity into) {
    injectEditCustomValueActivity(into);
  }

  @Override
  public void inject(EditCustomTimerActivity into) {
    injectEditCustomTimerActivity(into);
  }

  @Override
  public void inject(MaxEventsDurationActivity into) {
    injectMaxEventsDurationActivity(into);
  }

  @Override
  public void inject(RemoteLoginActivity into) {
    injectRemoteLoginActivity(into);
  }

  @Override
  public void inject(RemoteUserActivity into) {
    injectRemoteUserActivity(into);
  }

  @Override
  public void inject(EditBabyActivity into) {
    injectEditBabyActivity(into);
  }

  @Override
  public void inject(RemoteResetPasswordActivity into) {
    injectRemoteResetPasswordActivity(into);
  }

  @Override
  public void inject(WidgetConfigureActivity into) {
    injectWidgetConfigureActivity(into);
  }

  @Override
  public void inject(NotificationWarningActivity into) {
    injectNotificationWarningActivity(into);
  }

  @Override
  public void inject(OurAppsActivity into) {
    injectOurAppsActivity(into);
  }

  @Override
  public void inject(NewsActivity into) {
    injectNewsActivity(into);
  }

  @Override
  public void inject(RemoteMenuActivity into) {
    injectRemoteMenuActivity(into);
  }

  @Override
  public void inject(EditNoteActivity into) {
    injectEditNoteActivity(into);
  }

  @Override
  public void inject(AboutActivity into) {
    injectAboutActivity(into);
  }

  @Override
  public void inject(FAQActivity into) {
    injectFAQActivity(into);
  }

  @Override
  public void inject(SelectBabyFromWidgetDialogActivity into) {
    injectSelectBabyFromWidgetDialogActivity(into);
  }

  @Override
  public void inject(FullVersionActivity into) {
    injectFullVersionActivity(into);
  }

  @Override
  public void inject(FullVersionActivity2 into) {
    injectFullVersionActivity2(into);
  }

  // From here the overloads cover fragments; each still delegates to one private helper, dropping
  // the returned instance.
  @Override
  public void inject(MainFragment mainFragment) {
    injectMainFragment(mainFragment);
  }

  @Override
  public void inject(BreastTabFragment breastTabFragment) {
    injectBreastTabFragment(breastTabFragment);
  }

  @Override
  public void inject(StatisticsFragment statisticsFragment) {
    injectStatisticsFragment(statisticsFragment);
  }

  @Override
  public void inject(RemindersFragment remindersFragment) {
    injectRemindersFragment(remindersFragment);
  }

  @Override
  public void inject(StatisticsGraphFragment statisticsGraphFragment) {
    injectStatisticsGraphFragment(statisticsGraphFragment);
  }

  @Override
  public void inject(BabiesListFragment babiesListFragment) {
    injectBabiesListFragment(babiesListFragment);
  }

  @Override
  public void inject(BackupFragment backupFragment) {
    injectBackupFragment(backupFragment);
  }

  @Override
  public void inject(CustomValueTabFragment customValueTabFragment) {
    injectCustomValueTabFragment(customValueTabFragment);
  }

  @Override
  public void inject(DiapersTabFragment diapersTabFragment) {
    injectDiapersTabFragment(diapersTabFragment);
  }

  @Override
  public void inject(CustomTimerTabFragment customTimerTabFragment) {
    injectCustomTimerTabFragment(customTimerTabFragment);
  }

  @Override
  public void inject(FeedingsTabFragment feedingsTabFragment) {
    injectFeedingsTabFragment(feedingsTabFragment);
  }

  @Override
  public void inject(HeightTabFragmentFragment heightTabFragmentFragment) {
    injectHeightTabFragmentFragment(heightTabFragmentFragment);
  }

  @Override
  public void inject(WeightTabFragmentFragment weightTabFragmentFragment) {
    injectWeightTabFragmentFragment(weightTabFragmentFragment);
  }

  @Override
  public void inject(MrPillsterPresentationFragment mrPillsterPresentationFragment) {
    injectMrPillsterPresentationFragment(mrPillsterPresentationFragment);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    injectSettingsFragment(settingsFragment);
  }

  @Override
  public void inject(FeedbackFragment feedbackFragment) {
    injectFeedbackFragment(feedbackFragment);
  }

  @Override
  public void inject(FullVersionFragment fullVersionFragment) {
    injectFullVersionFragment(fullVersionFragment);
  }

  @Override
  public void inject(FragmentTutorialStart fragmentTutorialStart) {
    injectFragmentTutorialStart(fragmentTutorialStart);
  }

  @Override
  public void inject(FragmentTutorialSetup fragmentTutorialSetup) {
    injectFragmentTutorialSetup(fragmentTutorialSetup);
  }

  @Override
  public void inject(FragmentTutorialLastPage fragmentTutorialLastPage) {
    injectFragmentTutorialLastPage(fragmentTutorialLastPage);
  }

  @Override
  public void inject(AllTabFragment allTabFragment) {
    injectAllTabFragment(allTabFragment);
  }

  @Override
  public void inject(SleepTabFragment sleepTabFragment) {
    injectSleepTabFragment(sleepTabFragment);
  }

  @Override
  public void inject(MeasuresBottomSheet measuresBottomSheet) {
    injectMeasuresBottomSheet(measuresBottomSheet);
  }

  @Override
  public void inject(CustomValueBottomSheet customValueBottomSheet) {
    injectCustomValueBottomSheet(customValueBottomSheet);
  }

  @Override
  public void inject(CommentBottomSheet commentBottomSheet) {
    injectCommentBottomSheet(commentBottomSheet);
  }

  // The argument is passed to injectCommentBottomSheet, which Java only permits if
  // CustomTextBottomSheet is a CommentBottomSheet. Inherited fields are set first, then its own
  // repository field, which receives the same memoized repository.
  @Override
  public void inject(CustomTextBottomSheet customTextBottomSheet) {
    injectCommentBottomSheet(customTextBottomSheet);
    CustomTextBottomSheet_MembersInjector.injectDataRepository(customTextBottomSheet, getDataRepositoryProvider.get());
  }

  // The only overload without a private helper. It sets the repository and nothing else.
  @Override
  public void inject(DurationPickerBottomSheet durationPickerBottomSheet) {
    DurationPickerBottomSheet_MembersInjector.injectDataRepository(durationPickerBottomSheet, getDataRepositoryProvider.get());
  }

  @Override
  public void inject(DiaperBottomSheet diaperBottomSheet) {
    injectDiaperBottomSheet(diaperBottomSheet);
  }

  @Override
  public void inject(AddEventBottomSheet addEventBottomSheet) {
    injectAddEventBottomSheet(addEventBottomSheet);
  }

  @Override
  public void inject(HistoryFilterBottomSheet historyFilterBottomSheet) {
    injectHistoryFilterBottomSheet(historyFilterBottomSheet);
  }

  @Override
  public void inject(SoundPickerBottomSheet soundPickerBottomSheet) {
    injectSoundPickerBottomSheet(soundPickerBottomSheet);
  }

  @Override
  public void inject(AddWidgetBottomSheet addWidgetBottomSheet) {
    injectAddWidgetBottomSheet(addWidgetBottomSheet);
  }

  @Override
  public void inject(RestoreBottomSheet restoreBottomSheet) {
    injectRestoreBottomSheet(restoreBottomSheet);
  }

  @Override
  public void inject(NightModeSelectorBottomSheet nightModeSelectorBottomSheet) {
    injectNightModeSelectorBottomSheet(nightModeSelectorBottomSheet);
  }

  // Delegates to the configurator dialog helper, which sets the repository, settings and theme
  // manager.
  @Override
  public void inject(WidgetConfiguratorDialog widgetConfiguratorDialogBottomSheet) {
    injectWidgetConfiguratorDialog(widgetConfiguratorDialogBottomSheet);
  }

  @Override
  public void inject(IntervalsBetweenEventsDialog intervalsBetweenEventsDialog) {
    injectIntervalsBetweenEventsDialog(intervalsBetweenEventsDialog);
  }

  @Override
  public void inject(ThemeDialog themeDialog) {
    injectThemeDialog(themeDialog);
  }

  // Receivers, widget providers and services below are filled the same way as screens, by
  // delegating to their helpers.
  @Override
  public void inject(AlarmReceiver alarmReceiver) {
    injectAlarmReceiver(alarmReceiver);
  }

  @Override
  public void inject(StartupReceiver startupReceiver) {
    injectStartupReceiver(startupReceiver);
  }

  @Override
  public void inject(BreastFeedingWidgetProvider breastFeedingWidgetProvider) {
    injectBreastFeedingWidgetProvider(breastFeedingWidgetProvider);
  }

  @Override
  public void inject(BreastFeedingSmallWidgetProvider breastFeedingSmallWidgetProvider) {
    injectBreastFeedingSmallWidgetProvider(breastFeedingSmallWidgetProvider);
  }

  @Override
  public void inject(TimeService timeService) {
    injectTimeService(timeService);
  }

  @Override
  public void inject(SyncService syncService) {
    injectSyncService(syncService);
  }

  @Override
  public void inject(HistoryBottomSheetCallback historyBottomSheetCallback) {
    injectHistoryBottomSheetCallback(historyBottomSheetCallback);
  }

  @Override
  public void inject(FloatEditTextPreference floatEditTextPreference) {
    injectFloatEditTextPreference(floatEditTextPreference);
  }

  // Last overload. HistoryActivity gets five bindings through its helper.
  @Override
  public void inject(HistoryActivity historyActivity) {
    injectHistoryActivity(historyActivity);
  }

  // Collects the seven modules before construction. Every field must be set, because build checks
  // each one and the component has no default module to fall back on.
  public static final class Builder {
    /**
     * Builder fields start null, which is the state build's checks detect.
     */
    private DataRepositoryModule dataRepositoryModule;

    private RemoteAuthModule remoteAuthModule;

    private RemoteInvitesModule remoteInvitesModule;

    private BreastFeedingCacheModule breastFeedingCacheModule;

    private BreastFeedingSettingsModule breastFeedingSettingsModule;

    private BreastFeedingRemoteConfigModule breastFeedingRemoteConfigModule;

    private BreastFeedingThemeManagerModule breastFeedingThemeManagerModule;

    /**
     * Private, so instances come only from DaggerAppComponent.builder().
     */
    private Builder() {
    }


    /**
     * checkNotNull throws immediately on a null argument, so the error surfaces at the setter
     * rather than at build. Calling a setter twice keeps the last value.
     */
    public Builder dataRepositoryModule(DataRepositoryModule dataRepositoryModule) {
      this.dataRepositoryModule = Preconditions.checkNotNull(dataRepositoryModule);
      return this;
    }

    /**
     * Same rule as the other setters: null is rejected at once, and the last call wins.
     */
    public Builder remoteAuthModule(RemoteAuthModule remoteAuthModule) {
      this.remoteAuthModule = Preconditions.checkNotNull(remoteAuthModule);
      return this;
    }

    /**
     * Supplies the module behind the invites source fetched per injection.
     */
    public Builder remoteInvitesModule(RemoteInvitesModule remoteInvitesModule) {
      this.remoteInvitesModule = Preconditions.checkNotNull(remoteInvitesModule);
      return this;
    }

    /**
     * Supplies the module the cache is drawn from at each injection that needs it.
     */
    public Builder breastFeedingCacheModule(BreastFeedingCacheModule breastFeedingCacheModule) {
      this.breastFeedingCacheModule = Preconditions.checkNotNull(breastFeedingCacheModule);
      return this;
    }

    /**
     * Supplies the module used both for direct settings lookups and inside the unmemoized settings
     * provider.
     */
    public Builder breastFeedingSettingsModule(
        BreastFeedingSettingsModule breastFeedingSettingsModule) {
      this.breastFeedingSettingsModule = Preconditions.checkNotNull(breastFeedingSettingsModule);
      return this;
    }

    /**
     * Supplies the module for the remote-config field of the eleven helpers that take one.
     */
    public Builder breastFeedingRemoteConfigModule(
        BreastFeedingRemoteConfigModule breastFeedingRemoteConfigModule) {
      this.breastFeedingRemoteConfigModule = Preconditions.checkNotNull(breastFeedingRemoteConfigModule);
      return this;
    }

    /**
     * Supplies the module for the theme manager. The Builder holds it only until build copies it
     * into the component.
     */
    public Builder breastFeedingThemeManagerModule(
        BreastFeedingThemeManagerModule breastFeedingThemeManagerModule) {
      this.breastFeedingThemeManagerModule = Preconditions.checkNotNull(breastFeedingThemeManagerModule);
      return this;
    }

    /**
     * Each call creates a new component with its own memoized providers, so calling build twice
     * yields two separate repositories and auth sources.
     */
    public AppComponent build() {
      // The checks run in a fixed order, and the first unset module throws an
      // IllegalStateException naming that class. Example: with every module set except the theme
      // manager module, the first six checks pass and the seventh throws, so no component is
      // created.
      Preconditions.checkBuilderRequirement(dataRepositoryModule, DataRepositoryModule.class);
      Preconditions.checkBuilderRequirement(remoteAuthModule, RemoteAuthModule.class);
      Preconditions.checkBuilderRequirement(remoteInvitesModule, RemoteInvitesModule.class);
      Preconditions.checkBuilderRequirement(breastFeedingCacheModule, BreastFeedingCacheModule.class);
      Preconditions.checkBuilderRequirement(breastFeedingSettingsModule, BreastFeedingSettingsModule.class);
      Preconditions.checkBuilderRequirement(breastFeedingRemoteConfigModule, BreastFeedingRemoteConfigModule.class);
      Preconditions.checkBuilderRequirement(breastFeedingThemeManagerModule, BreastFeedingThemeManagerModule.class);
      // Arguments follow the constructor's parameter order, which lists the repository and auth
      // modules first even though the component stores neither.
      return new DaggerAppComponent(dataRepositoryModule, remoteAuthModule, remoteInvitesModule, breastFeedingCacheModule, breastFeedingSettingsModule, breastFeedingRemoteConfigModule, breastFeedingThemeManagerModule);
    }
  }
}
