/*
 * Declares the member-injection entry points of the application-wide Dagger graph. Each target
 * class hands an existing instance of itself to its inject overload. The implementation that
 * Dagger generates from this interface then fills that instance's @Inject fields and calls its
 * @Inject methods with bindings from the listed modules; it never creates the object itself.
 * Because the instance already exists, injection must run before the target first reads an
 * injected member. A class that has @Inject members but no overload here never gets them filled
 * in.
 */
package com.meldaro.kids.breastfeeding.di.components;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.components.enteredvalues.fractionals.FloatEditTextPreference;
import com.meldaro.kids.breastfeeding.di.modules.BreastFeedingCacheModule;
import com.meldaro.kids.breastfeeding.di.modules.BreastFeedingRemoteConfigModule;
import com.meldaro.kids.breastfeeding.di.modules.BreastFeedingSettingsModule;
import com.meldaro.kids.breastfeeding.di.modules.BreastFeedingThemeManagerModule;
import com.meldaro.kids.breastfeeding.di.modules.DataRepositoryModule;
import com.meldaro.kids.breastfeeding.di.modules.RemoteAuthModule;
import com.meldaro.kids.breastfeeding.di.modules.RemoteInvitesModule;
import com.meldaro.kids.breastfeeding.di.scopes.ApplicationScope;
import com.meldaro.kids.breastfeeding.dialogs.CommentBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.CustomTextBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.CustomValueBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.DialogWidgetActivity;
import com.meldaro.kids.breastfeeding.dialogs.DiaperBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.DurationPickerBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.HistoryBottomSheetCallback;
import com.meldaro.kids.breastfeeding.dialogs.HistoryFilterBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.MeasuresBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.SelectBabyDialogActivity;
import com.meldaro.kids.breastfeeding.dialogs.SelectBabyFromWidgetDialogActivity;
import com.meldaro.kids.breastfeeding.dialogs.backups.actions.RestoreBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.events.AddEventBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.events.EditEventItemsActivity;
import com.meldaro.kids.breastfeeding.dialogs.preferences.IntervalsBetweenEventsDialog;
import com.meldaro.kids.breastfeeding.dialogs.preferences.ThemeDialog;
import com.meldaro.kids.breastfeeding.edit.activitytypes.EditActivityTypesListActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditCustomTimerActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditCustomValueActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditDiaperActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditFeedActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditMeasureActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditNoteActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditSleepActivity;
import com.meldaro.kids.breastfeeding.features.about.AboutActivity;
import com.meldaro.kids.breastfeeding.features.alarm.AlarmReceiver;
import com.meldaro.kids.breastfeeding.features.alarm.StartupReceiver;
import com.meldaro.kids.breastfeeding.features.babies.BabiesListFragment;
import com.meldaro.kids.breastfeeding.features.babies.EditBabyActivity;
import com.meldaro.kids.breastfeeding.features.faq.FAQActivity;
import com.meldaro.kids.breastfeeding.features.feedback.FeedbackFragment;
import com.meldaro.kids.breastfeeding.features.fullversion.FullVersionActivity2;
import com.meldaro.kids.breastfeeding.features.history.HistoryActivity;
import com.meldaro.kids.breastfeeding.features.iap.FullVersionFragment;
import com.meldaro.kids.breastfeeding.features.iap.ui.FullVersionActivity;
import com.meldaro.kids.breastfeeding.features.news.NewsActivity;
import com.meldaro.kids.breastfeeding.features.ourapps.MrPillsterPresentationFragment;
import com.meldaro.kids.breastfeeding.features.ourapps.OurAppsActivity;
import com.meldaro.kids.breastfeeding.features.reminders.activities.EditReminderActivity;
import com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.AlarmActivity;
import com.meldaro.kids.breastfeeding.features.reminders.list.RemindersFragment;
import com.meldaro.kids.breastfeeding.features.reminders.sound.SoundPickerBottomSheet;
import com.meldaro.kids.breastfeeding.features.settings.MaxEventsDurationActivity;
import com.meldaro.kids.breastfeeding.features.settings.SettingsFragment;
import com.meldaro.kids.breastfeeding.features.settings.backup.BackupFragment;
import com.meldaro.kids.breastfeeding.features.statistics.StatisticsFragment;
import com.meldaro.kids.breastfeeding.features.statistics.StatisticsGraphFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable.AllTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable.BreastTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.CustomValueTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.DiapersTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.CustomTimerTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.FeedingsTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.withstatistics.SleepTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.measures.HeightTabFragmentFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.measures.WeightTabFragmentFragment;
import com.meldaro.kids.breastfeeding.features.themes.ui.NightModeSelectorBottomSheet;
import com.meldaro.kids.breastfeeding.features.tutorial.FragmentTutorialLastPage;
import com.meldaro.kids.breastfeeding.features.tutorial.FragmentTutorialSetup;
import com.meldaro.kids.breastfeeding.features.tutorial.FragmentTutorialStart;
import com.meldaro.kids.breastfeeding.features.tutorial.TutorialActivity;
import com.meldaro.kids.breastfeeding.features.widget.BreastFeedingSmallWidgetProvider;
import com.meldaro.kids.breastfeeding.features.widget.BreastFeedingWidgetProvider;
import com.meldaro.kids.breastfeeding.features.widget.WidgetConfigureActivity;
import com.meldaro.kids.breastfeeding.main.fragment.MainFragment;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.add.AddWidgetBottomSheet;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.config.WidgetConfiguratorDialog;
import com.meldaro.kids.breastfeeding.remoteconfig.impl.NotificationWarningActivity;
import com.meldaro.kids.breastfeeding.service.TimeService;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteLoginActivity;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteMenuActivity;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteResetPasswordActivity;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteUserActivity;
import com.meldaro.kids.breastfeeding.storages.sync.service.SyncService;

import dagger.Component;

/**
 * One application-scoped graph built from these seven modules; bindings marked with the scope are
 * created once and shared by every target below. Adding a module here is how a new dependency type
 * becomes available to all of them.
 */
@ApplicationScope
@Component(modules = {DataRepositoryModule.class, RemoteAuthModule.class, RemoteInvitesModule.class, BreastFeedingCacheModule.class, BreastFeedingSettingsModule.class, BreastFeedingRemoteConfigModule.class, BreastFeedingThemeManagerModule.class})
public interface AppComponent {
    // Dagger chooses the overload by the argument's compile-time type and injects the members of
    // that class and of its superclasses. Members declared only in a subclass of the parameter
    // type are skipped, so a class that needs injection must have an overload taking its own exact
    // type.
    void inject(BreastFeedingActivity breastFeedingActivity);

    // Bindings marked with the application scope are cached per component instance, not per
    // process. This target and every other one receive the same objects only while all of them are
    // injected from one shared component.
    void inject(BreastFeedingApplication breastFeedingApplication);

    // Any object can be a target, not only a screen. What matters is that the caller holds an
    // instance and calls this method itself, since Dagger never calls inject on its own.
    void inject(FloatEditTextPreference floatEditTextPreference);

    void inject(CommentBottomSheet commentBottomSheet);

    void inject(CustomTextBottomSheet customTextBottomSheet);

    void inject(DurationPickerBottomSheet durationPickerBottomSheet);

    void inject(CustomValueBottomSheet customValueBottomSheet);

    void inject(DialogWidgetActivity dialogWidgetActivity);

    void inject(DiaperBottomSheet diaperBottomSheet);

    void inject(HistoryBottomSheetCallback historyBottomSheetCallback);

    void inject(HistoryFilterBottomSheet historyFilterBottomSheet);

    void inject(MeasuresBottomSheet measuresBottomSheet);

    // Calling inject a second time on the same instance assigns every injected field again. Scoped
    // bindings hand back the same objects, while unscoped ones supply fresh values that replace
    // the earlier ones.
    void inject(SelectBabyDialogActivity selectBabyDialogActivity);

    void inject(SelectBabyFromWidgetDialogActivity selectBabyFromWidgetDialogActivity);

    void inject(RestoreBottomSheet restoreBottomSheet);

    void inject(AddEventBottomSheet addEventBottomSheet);

    void inject(EditEventItemsActivity editEventItemsActivity);

    void inject(IntervalsBetweenEventsDialog intervalsBetweenEventsDialog);

    void inject(ThemeDialog themeDialog);

    void inject(EditActivityTypesListActivity editActivityTypesListActivity);

    void inject(EditCustomTimerActivity editCustomTimerActivity);

    void inject(EditCustomValueActivity editCustomValueActivity);

    void inject(EditDiaperActivity editDiaperActivity);

    void inject(EditFeedActivity editFeedActivity);

    void inject(EditMeasureActivity editMeasureActivity);

    void inject(EditNoteActivity editNoteActivity);

    void inject(EditSleepActivity editSleepActivity);

    void inject(AboutActivity aboutActivity);

    // An injected field lives on the instance that was passed in, so a target that later gets a
    // fresh instance must call inject again on that instance. The component keeps no record of
    // what it has already injected.
    void inject(AlarmReceiver alarmReceiver);

    void inject(StartupReceiver startupReceiver);

    void inject(BabiesListFragment babiesListFragment);

    void inject(EditBabyActivity editBabyActivity);

    void inject(FAQActivity faqActivity);

    void inject(FeedbackFragment feedbackFragment);

    // Overloads differ only by parameter type, so FullVersionActivity2 and FullVersionActivity
    // resolve to separate methods. If one of them extended the other, an argument of the subclass
    // type would pick the more specific overload.
    void inject(FullVersionActivity2 fullVersionActivity);

    void inject(HistoryActivity historyActivity);

    void inject(FullVersionFragment fullVersionFragment);

    void inject(FullVersionActivity fullVersionActivity);

    void inject(NewsActivity newsActivity);

    void inject(MrPillsterPresentationFragment mrPillsterPresentationFragment);

    void inject(OurAppsActivity ourAppsActivity);

    void inject(EditReminderActivity editReminderActivity);

    void inject(AlarmActivity alarmActivity);

    void inject(RemindersFragment remindersFragment);

    void inject(SoundPickerBottomSheet soundPickerBottomSheet);

    void inject(MaxEventsDurationActivity maxEventsDurationActivity);

    // Injected values are whatever the graph provides at that moment. A scoped object injected
    // earlier into another target is the same object here, so changes one target makes to its
    // state are visible to every other holder.
    void inject(SettingsFragment settingsFragment);

    void inject(BackupFragment backupFragment);

    void inject(StatisticsFragment statisticsFragment);

    void inject(StatisticsGraphFragment statisticsGraphFragment);

    void inject(AllTabFragment allTabFragment);

    void inject(BreastTabFragment breastTabFragment);

    void inject(CustomValueTabFragment customValueTabFragment);

    void inject(DiapersTabFragment diapersTabFragment);

    void inject(CustomTimerTabFragment customTimerTabFragment);

    void inject(FeedingsTabFragment feedingsTabFragment);

    void inject(SleepTabFragment sleepTabFragment);

    // Unscoped bindings are built anew for each injection. Two tabs injected one after the other
    // therefore receive separate instances, unless the providing module method or the type carries
    // the application scope.
    void inject(HeightTabFragmentFragment heightTabFragmentFragment);

    void inject(WeightTabFragmentFragment weightTabFragmentFragment);

    void inject(NightModeSelectorBottomSheet nightModeSelectorBottomSheet);

    void inject(FragmentTutorialLastPage fragmentTutorialLastPage);

    void inject(FragmentTutorialSetup fragmentFirstTimeSetup);

    void inject(FragmentTutorialStart fragmentTutorialStart);

    void inject(TutorialActivity tutorialActivity);

    // Dagger injects through direct field assignment and method calls from generated code in the
    // same package. A target's @Inject fields must therefore be non-private and non-final, and its
    // @Inject methods non-private, or the generated code fails to compile.
    void inject(BreastFeedingSmallWidgetProvider breastFeedingSmallWidgetProvider);

    void inject(BreastFeedingWidgetProvider breastFeedingWidgetProvider);

    void inject(WidgetConfigureActivity widgetConfigureActivity);

    void inject(MainFragment mainFragment);

    void inject(AddWidgetBottomSheet addWidgetBottomSheet);

    void inject(WidgetConfiguratorDialog widgetConfiguratorDialog);

    void inject(NotificationWarningActivity notificationWarningActivity);

    // Removing an overload breaks compilation of every caller that passes that type. Keeping an
    // overload whose class no longer declares @Inject members still compiles and simply injects
    // nothing.
    void inject(TimeService timeService);

    void inject(RemoteLoginActivity remoteLoginActivity);

    void inject(RemoteMenuActivity remoteMenuActivity);

    void inject(RemoteResetPasswordActivity remoteResetPasswordActivity);

    void inject(RemoteUserActivity remoteUserActivity);

    // Adding a target here makes Dagger check at build time that every @Inject member of that
    // class has a binding, either in the listed modules or through an @Inject constructor of the
    // needed type. A missing binding is a compile error, not a null at runtime.
    void inject(SyncService syncService);
}
